/*
 * Keeps the CGI DNS table filled from two sources: system lookups of every configured domain and
 * its sz/sh hosts, and an access CGI whose JSON reply lists server IPs per area. onInit only does
 * the local lookups, while onReset clears the IP support flags, redoes the local lookups and then
 * posts the CGI request. A successful reply is stored as accessInfo, written into CgiDnsManager on
 * the scheduler executor and announced to AccessInfoListener instances. It then drives a
 * background socket probe that sets the IPv4/IPv6 support flags. Both the reply and the probe
 * result are dropped if the network id changed while they were pending.
 */
package com.tencent.qqmusicplayerprocess.network.dns.source

import com.google.gson.JsonObject
import com.tencent.qqmusic.business.musicdownload.protocol.OnResponseListener
import com.tencent.qqmusic.module.common.functions.Action1
import com.tencent.qqmusic.net.monitor.NetworkMonitor
import com.tencent.qqmusic.net.ip.IpValidator
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusic.e.a.collect.ListUtils
import com.tencent.qqmusic.module.common.url.UrlUtil
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import com.tencent.qqmusicplayerprocess.network.base.RequestQueue
import com.tencent.qqmusicplayerprocess.network.dns.CgiDnsManager
import com.tencent.qqmusicplayerprocess.network.param.CommonParamPacker
import com.tencent.qqmusicplayerprocess.network.util.SocketConnectTest
import lib.net.AppGlobals.AppEnvironment
import app.logging.Logger
import lib.net.AppGlobals.Domains.DomainTable
import lib.net.AppGlobals.event.listener.AccessInfoListener
import java.util.concurrent.atomic.AtomicBoolean

object MusicCgiDns : BaseDnsSource {

    private const val TAG = "MusicCgiDns"

    /**
     * Overwritten by every same-network reply, even when safeFromJson yields null, and read later
     * by the background probe.
     */
    private var accessInfo: CgiAccessExpress? = null

    /**
     * Only the probe in updateIpV6SupportStatus sets these to true, and onReset sets them back to
     * false, so readers see false until a probe finishes on the same network.
     */
    private val isSupportIpV6 = AtomicBoolean(false)

    private val isSupportIpV4 = AtomicBoolean(false)

    fun deviceSupportIpV4() = isSupportIpV4.get()

    fun deviceSupportIpV6() = isSupportIpV6.get()

    fun lastAccessInfo() = accessInfo

    override fun onInit() {
        updateFromLocal()
    }

    override fun onReset() {
        isSupportIpV6.set(false)
        isSupportIpV4.set(false)
        updateFromLocal()
        fetchToUpdate()
    }

    private fun updateFromLocal() {
        updateLocalDns()
    }

    @JvmStatic
    private fun currentNetId() = NetworkMonitor.getObserver().networkId

    private fun fetchToUpdate() {
        // Captured before sending so that onSuccess can discard a reply belonging to a network the
        // device has since left.
        val beforeId = currentNetId()
        val cgi = AppEnvironment.cgiConfig.accessCgi
        val host = UrlUtil.getDomain(cgi.originProxyUrl)
        // The body is a flat JSON object in which each common parameter entry becomes one string
        // property.
        val postContent = JsonObject().also { map ->
            val header = CommonParamPacker.get().packParams(null)
            header.entries.forEach { map.addProperty(it.key, it.value) }
        }
        val requestArgs = MusicRequest.url(cgi).replenishHeader("Host", host).setCid(AppEnvironment.cgiConfig.cid)
            .setContentByte(GsonHelper.toJson(postContent).toByteArray())
        RequestQueue.get().add(requestArgs, object : OnResponseListener() {
            override fun onError(errorCode: Int) {
                Logger.error(TAG, "[request] fail $errorCode")
            }

            override fun onSuccess(data: ByteArray) {
                val afterId = currentNetId()
                // For example, a reply requested on network id A that arrives after a switch to id
                // B is logged and ignored, which leaves accessInfo and the flags as they were.
                if (afterId != beforeId) {
                    Logger.info(TAG, "[request] cancel by different id $beforeId and $afterId")
                    return
                }
                val response = String(data)
                Logger.info(TAG, "[request] resp:$response")
                // Assigned before the null check, so a reply that parses to null clears the
                // previous accessInfo.
                accessInfo = GsonHelper.safeFromJson(response, CgiAccessExpress::class.java)
                accessInfo?.let { express ->
                    updateScheduler(express)
                    AppEnvironment.listeners.notifier.traverseNotify(Action1<AccessInfoListener> { it.onAccessInfo(express) })
                }
                // Runs even when no accessInfo was parsed; the probe then finds accessInfo null
                // and changes no flags.
                updateIpV6SupportStatus(afterId)
            }
        })
    }

    private fun updateIpV6SupportStatus(netId: String) {
        AppEnvironment.executors.background().run(Runnable {
            try {
                val netWorkType = NetworkMonitor.getObserver().netWorkType
                // Connection timeout for the current network type, falling back to 5000 ms when
                // none is configured for it.
                val connectTimeout = AppEnvironment.networkSettings.timeouts[netWorkType]?.connection ?: 5_000
                // Both test-host probes run on port 443 before accessInfo is read, and each may
                // block for up to the timeout.
                val supportV4Host = SocketConnectTest.canConnect(AppEnvironment.cgiConfig.ipV4TestHost, 443, connectTimeout)
                val supportV6Host = SocketConnectTest.canConnect(AppEnvironment.cgiConfig.ipV6TestHost, 443, connectTimeout)
                accessInfo?.let { express ->
                    val ipv4 = mutableListOf<String>()
                    ipv4.addAll(express.acc)
                    ipv4.addAll(express.aucc)
                    ipv4.addAll(express.szacc)
                    ipv4.addAll(express.shacc)
                    val ipv6 = mutableListOf<String>()
                    ipv6.addAll(express.acc6)
                    ipv6.addAll(express.aucc6)
                    ipv6.addAll(express.szacc6)
                    ipv6.addAll(express.shacc6)
                    /**
                     * 当前联网环境中是否支持IPv4
                     * 跟随一次CGI请求刷新：
                     * 1，连服务器的IPv4地址
                     * 2，连默认的IPv4测试域名
                     */
                    val supportV4Ip = if (!ListUtils.isNullOrEmpty(ipv4)) {
                        // One randomly chosen address stands for the whole list. With four
                        // addresses, any index from 0 to 3 is tried once, and an entry that is not
                        // valid IPv4 counts as unsupported without another pick. The emptiness
                        // check is needed because random() on an empty range throws.
                        val rad = (0 until ipv4.size).random()
                        val testIp = ipv4[rad]
                        if (IpValidator.getInstance().isIpv4(testIp)) {
                            SocketConnectTest.canConnect(testIp, 443, connectTimeout)
                        } else {
                            false
                        }
                    } else {
                        false
                    }

                    /**
                     * 当前联网环境中是否支持IPv6
                     * 跟随一次CGI请求刷新：
                     * 1，连服务器的IPv6地址
                     * 2，连默认的IPV6测试域名
                     */
                    val supportV6Ip = if (!ListUtils.isNullOrEmpty(ipv6)) {
                        val rad = (ipv6.indices).random()
                        val testIp = ipv6[rad]
                        if (IpValidator.getInstance().isIpv6(testIp)) {
                            SocketConnectTest.canConnect(testIp, 443, connectTimeout)
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                    // Flags change only if the network is still the one the CGI reply arrived on;
                    // otherwise the previous values stay.
                    if (netId == currentNetId()) {
                        // A family counts as supported only when both its test host and the
                        // sampled server IP accept a connection.
                        val finalSupportV6 = supportV6Host && supportV6Ip
                        val finalSupportV4 = supportV4Host && supportV4Ip
                        Logger.info(TAG, "[updateIpV6SupportStatus] supportV4 $finalSupportV4 , supportV6 $finalSupportV6")
                        isSupportIpV6.set(finalSupportV6)
                        isSupportIpV4.set(finalSupportV4)
                    } else {
                        Logger.info(TAG, "NetId change, no update support IP type")
                    }
                }
            } catch (e: Exception) {
                // a failed probe leaves the previous support flags unchanged
                Logger.error(TAG, "[updateIpV6SupportStatus] failed: $e")
            }
        })
    }

    private fun updateLocalDns() {
        // Iterates a HashMap copy of domainConfigs. Each config triggers lookups for its main host
        // and for its sz and sh parameter hosts, and a missing parameter passes null.
        AppEnvironment.cgiConfig.domainConfigs.toMap(HashMap()).values.forEach {
            CgiDnsManager.fetchInetToUpdate(domain = it.host)
            CgiDnsManager.fetchInetToUpdate(domain = it.params?.get("sz"))
            CgiDnsManager.fetchInetToUpdate(domain = it.params?.get("sh"))
        }
    }

    private fun updateScheduler(express: CgiAccessExpress) {
        // Each domain found in DomainTable gets the reply's lists for its main, sz and sh hosts,
        // and domains missing from the table are skipped.
        AppEnvironment.executors.scheduler().run(Runnable {
            // c
            DomainTable.find("c.y.qq.com")?.let {
                setIp(domain = it.host, ip = express.acc, defArea = "unknown")
                setIp(domain = it.params?.get("sz"), ip = express.szacc, defArea = "sz")
                setIp(domain = it.params?.get("sh"), ip = express.shacc, defArea = "sh")
            }
            // c6
            DomainTable.find("c6.y.qq.com")?.let {
                // The c6 and u6 hosts receive both the lists the probe pools as IPv4 and the
                // matching IPv6 lists, while c and u receive only the former.
                setIp(domain = it.host, ip = express.acc, defArea = "unknown")
                setIp(domain = it.host, ip = express.acc6, defArea = "unknown")
                setIp(domain = it.params?.get("sz"), ip = express.szacc, defArea = "sz")
                setIp(domain = it.params?.get("sz"), ip = express.szacc6, defArea = "sz")
                setIp(domain = it.params?.get("sh"), ip = express.shacc, defArea = "sh")
                setIp(domain = it.params?.get("sh"), ip = express.shacc6, defArea = "sh")
            }
            // u
            DomainTable.find("u.y.qq.com")?.let {
                setIp(domain = it.host, ip = express.aucc, defArea = "unknown")
                // The u area hosts take szu and shu, which the support probe never samples.
                setIp(domain = it.params?.get("sz"), ip = express.szu, defArea = "sz")
                setIp(domain = it.params?.get("sh"), ip = express.shu, defArea = "sh")
            }
            // u6
            DomainTable.find("u6.y.qq.com")?.let {
                setIp(domain = it.host, ip = express.aucc, defArea = "unknown")
                setIp(domain = it.host, ip = express.aucc6, defArea = "unknown")
                setIp(domain = it.params?.get("sz"), ip = express.szu, defArea = "sz")
                setIp(domain = it.params?.get("sz"), ip = express.szu6, defArea = "sz")
                setIp(domain = it.params?.get("sh"), ip = express.shu, defArea = "sh")
                setIp(domain = it.params?.get("sh"), ip = express.shu6, defArea = "sh")
            }
        })
    }

    /**
     * Adds one HostEntry per address with feedback turned off, unlike LocalDns.fetchToUpdate; a
     * null list adds nothing.
     */
    private fun setIp(domain: String?, ip: List<String>?, defArea: String, source: String = "music") {
        ip?.forEach {
            val domainInfo = HostEntry(it).area(defArea).source(source)
            CgiDnsManager.setIp(domain, domainInfo, feedback = false)
        }
    }

    /**
     * Clears only the stored reply; the support flags and the entries already pushed to
     * CgiDnsManager remain.
     */
    fun clearAccessInfo() {
        accessInfo = null
    }
}
