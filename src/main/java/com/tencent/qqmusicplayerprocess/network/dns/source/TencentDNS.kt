/*
 * Resolves a domain through an HTTP DNS endpoint and feeds the results into CgiDnsManager. fetch
 * builds a GET URL from the target DNS host and the domain, parses the reply into IP strings and
 * passes them to the callback, or null when the reply is missing or empty. fetchToUpdate reuses
 * CgiDnsManager.best when it has an entry. Otherwise it calls fetch, stores the first IPs as
 * HostEntry records and reports the new best entry.
 */
package com.tencent.qqmusicplayerprocess.network.dns.source

import android.text.TextUtils
import app.cyclone.Cyclone
import com.tencent.qqmusic.e.a.collect.ListUtils
import com.tencent.qqmusic.module.common.functions.Action1
import com.tencent.qqmusic.net.ip.IpValidator
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.qqmusicplayerprocess.network.dns.CgiDnsManager

object TencentDNS : BaseDnsSource {
    /**
     * Default cap on how many resolved IPs fetchToUpdate stores per lookup.
     */
    private const val MAX_HTTP_DNS_COUNT = 2

    private val REGEX_TIME = Regex(",")
    private val REGEX_IP = Regex(";")

    /**
     * The first placeholder is the DNS server host and the second is the domain being resolved.
     */
    private const val GET_DNS_IP_URL = "http://%s/d?dn=%s&ttl=1"

    /**
     * Per-lookup options: targetDns starts as the configured IPv4 DNS address and updateCount as
     * MAX_HTTP_DNS_COUNT, and callers may change either before fetching.
     */
    class FetchArgs(
        val domain: String
    ) {
        var targetDns: String = Cyclone.networkConfig.dnsIpv4
        var updateCount: Int = MAX_HTTP_DNS_COUNT
    }

    @JvmStatic
    fun fetch(domain: String, callback: Action1<List<String>?>) {
        fetch(FetchArgs(domain), callback)
    }

    @JvmStatic
    fun fetchToUpdate(domain: String, callback: Action1<HostEntry?>) {
        fetchToUpdate(FetchArgs(domain), callback)
    }

    @JvmStatic
    fun fetch(args: FetchArgs, callback: Action1<List<String>?>) {
        val url = String.format(GET_DNS_IP_URL, args.targetDns, args.domain)
        MusicRequest.normal(url)
                .setMethod(0)
                .setRequestTimeout(1000, 1000)
                .request(object : OnResultListener.Stub() {
                    override fun onResult(response: CommonResponse?) {
                        if (response == null) {
                            callback.call(null)
                            return
                        }
                        val data = response.responseData
                        if (data == null) {
                            callback.call(null)
                            return
                        }
                        val result = String(data)
                        if (TextUtils.isEmpty(result)) {
                            callback.call(null)
                            return
                        }
                        val result1 = result.split(REGEX_TIME)
                        val ipStr = result1[0]
                        val ips = ipStr.split(REGEX_IP)
                        // Entries rejected by IpValidator are dropped, so the callback can get an
                        // empty list rather than null.
                        val result2 = ips.filter { ip -> IpValidator.getInstance().isIpAddress(ip) }
                        callback.call(result2)
                    }
                })
    }

    @JvmStatic
    fun fetchToUpdate(args: FetchArgs, callback: Action1<HostEntry?>) {
        val domain = args.domain
        // A cached best entry skips the network request entirely.
        val bestInfo = CgiDnsManager.best(domain)
        if (bestInfo != null) {
            callback.call(bestInfo)
            return
        }
        fetch(args) { result: List<String>? ->
            if (ListUtils.isNullOrEmpty(result)) {
                callback.call(null)
                return@fetch
            }
            // The cap is checked after storing, so at least one IP is always stored; with three
            // IPs and updateCount 2, indexes 0 and 1 are stored and the loop breaks at 1+1 >= 2.
            for ((count, ip) in result!!.withIndex()) {
                val info = HostEntry(ip)
                        .area("unknown")
                        .source("http")
                CgiDnsManager.setIp(domain, info)
                if (count + 1 >= args.updateCount) {
                    break
                }
            }
            CgiDnsManager.fetchInetToUpdate(domain)
            // The callback gets CgiDnsManager's choice for the domain, not the raw list.
            callback.call(CgiDnsManager.best(domain))
        }
    }
}
