/*
 * Resolves host names through the system resolver via InetAddress, returning the first address,
 * every address, or the first address that passes a filter such as IPv4 or IPv6. Lookup failures
 * are logged and turned into null rather than thrown. fetchToUpdate writes one resolved address
 * into CgiDnsManager, tagged with area unknown and source local.
 */
package com.tencent.qqmusicplayerprocess.network.dns.source

import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusic.module.common.url.HostUtil
import com.tencent.qqmusicplayerprocess.network.dns.CgiDnsManager
import app.logging.Logger
import java.net.InetAddress

object LocalDns : BaseDnsSource {

    private const val TAG = "LocalDns"

    fun fetchToUpdate(domain: String?) {
        // A null domain is ignored, and a domain that does not resolve leaves CgiDnsManager
        // untouched because get returns null.
        domain ?: return
        get(domain)?.let {
            val domainInfo = HostEntry(it).area("unknown").source("local")
            CgiDnsManager.setIp(domain, domainInfo)
            CgiDnsManager.feedBack(0, null, it)
        }
    }

    fun get(domain: String): String? {
        return try {
            InetAddress.getByName(domain)?.hostAddress
        } catch (e : Throwable) {
            Logger.error(TAG, e)
            null
        }
    }

    fun getAll(domain: String): List<String>? {
        return try {
            // Null entries in the resolver result are dropped, so the list holds only text
            // addresses in resolver order.
            InetAddress.getAllByName(domain)?.mapNotNull { it?.hostAddress }
        } catch (e : Throwable) {
            Logger.error(TAG, e)
            null
        }
    }

    fun getV4(domain: String): String? {
        return get(domain = domain) { HostUtil.isIPv4(it) }
    }

    fun getV6(domain: String): String? {
        return get(domain = domain) { HostUtil.isIPv6(it) }
    }

    /**
     * Walks the addresses in resolver order and returns the first whose text form satisfies block;
     * returns null when none match or the lookup throws.
     */
    fun get(domain: String, block: (String) -> Boolean): String? {
        try {
            InetAddress.getAllByName(domain)?.forEach { address ->
                if (address != null) {
                    val addressStr: String = address.hostAddress
                    if (block(addressStr)) {
                        return addressStr
                    }
                }
            }
        } catch (e : Throwable) {
            Logger.error(TAG, e)
        }
        return null
    }
}
