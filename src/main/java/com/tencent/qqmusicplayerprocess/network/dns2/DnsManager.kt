/*
 * Fetches a per-network access configuration from a CGI, loads its address lists into the shared
 * DNS store, and probes whether IPv4 and IPv6 work. refresh clears both support flags, evicts
 * every host listed in the network config's handler map, and queues a POST whose callback carries
 * the network id current at send time. A response that arrives under the same id replaces config.
 * It is then written to the store on the io pool and dispatched to config listeners, and a probe
 * on the bg pool sets the flags, again only if the id still matches. config and the two flags are
 * read and written from these different threads.
 */
package com.tencent.qqmusicplayerprocess.network.dns2

import app.cyclone.Cyclone
import app.cyclone.CycloneLog
import app.cyclone.core.dns.listener.DnsConfigListener
import com.google.gson.JsonObject
import com.tencent.qqmusic.net.callback.ResultCallback
import com.tencent.qqmusic.e.a.collect.ListUtils
import com.tencent.qqmusic.net.monitor.NetworkMonitor
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusic.net.ip.IpValidator
import com.tencent.qqmusic.module.common.url.UrlUtil
import com.tencent.qqmusic.business.musicdownload.protocol.OnResponseListener
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import com.tencent.qqmusicplayerprocess.network.dns.DnsManager as DnsStore
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker
import com.tencent.qqmusicplayerprocess.network.request.RequestQueue
import com.tencent.qqmusicplayerprocess.network.util.SocketConnectTest
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 管理 IP Dns
 * 向服务器拉取域名与 IP 的映射关系表
 */
object DnsManager : DnsLifecycle {

    /**
     * 日志标记
     */
    private const val TAG = "MusicCgiDns"

    /**
     * CGI 请求回调
     */
    class CgiDnsCallback(val requestId: String?) : OnResponseListener() {

        /**
         * Any success response runs through here. If the network id changed after sending (sent
         * under A, now B), the whole response is dropped before parsing, so config keeps its old
         * value and both flags stay false as refresh left them.
         */
        override fun onSuccess(bArr: ByteArray) {
            val currentNetId = getNetworkId()
            if (currentNetId != requestId) {
                CycloneLog.logger.info(TAG, "[request] cancel by different id $requestId and $currentNetId")
                return
            }
            // Kotlin's String(ByteArray) decodes as UTF-8.
            val respText = String(bArr)
            CycloneLog.logger.info(TAG, "[request] resp:$respText")
            // 解析服务器结果
            config = GsonHelper.safeFromJson(respText, CgiAccessExpress::class.java)
            // config is a mutable property, so it is copied to a local before the null check;
            // otherwise Kotlin cannot smart-cast it.
            val express = config
            // If parsing yields null, nothing is applied or dispatched, but the probe below still
            // starts; it then finds config null and leaves both flags false.
            if (express != null) {
                // This only queues the store write on the io pool, so listeners notified next may
                // run before the addresses reach the store.
                applyDomains(express)
                // 通知配置监听者
                Cyclone.callbackRegistry.configListeners.dispatch(ConfigReceiver(express))
            }
            // 尝试探测 IP 支持
            probeIpSupport(currentNetId)
        }

        /**
         * Only logs. The store was already evicted by refresh, the flags stay false, and config
         * still holds whatever was parsed before, because refresh never clears it.
         */
        override fun onError(errCode: Int) {
            CycloneLog.logger.error(TAG, "[request] fail $errCode")
        }
    }

    /**
     * Wraps one parsed config so the registry's dispatch can hand it to a DnsConfigListener
     * through accept.
     */
    class ConfigReceiver(val config: CgiAccessExpress) : ResultCallback<DnsConfigListener> {
        override fun accept(any: DnsConfigListener) {
            any.update(config)
        }
    }
    // /////////////////////////////////////////////////////////////////////////////////////////////
    // 私有
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 服务器下发的配置
     */
    private var config: CgiAccessExpress? = null

    /**
     * 标记是否支持IPV6
     */
    private val supportV6 = AtomicBoolean(false)

    /**
     * 标记是否支持 IPV4
     */
    private val supportV4 = AtomicBoolean(false)

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // 对外
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 服务器下发的配置
     */
    fun getConfig(): CgiAccessExpress? {
        // Null before the first parsed response, after clearConfig, or after a response that
        // failed to parse. refresh does not reset it.
        return config
    }

    /**
     * 清空配置
     */
    fun clearConfig() {
        // Touches neither the support flags nor the DNS store.
        config = null
    }

    /**
     * 标记是否支持 IPV4
     */
    fun isSupportV4(): Boolean {
        // False from each refresh until a probe for the same network id finishes and finds IPv4
        // usable.
        return supportV4.get()
    }

    /**
     * 标记是否支持IPV6
     */
    fun isSupportV6(): Boolean {
        return supportV6.get()
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // 生命周期
    // /////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 执行初始化
     */
    override fun onInit() {
        // 清空之前的 DNS 缓存
        resetDnsCache()
    }

    /**
     * 执行刷新
     */
    override fun refresh() {
        // 重置标记
        supportV6.set(false)
        // Both flags are cleared first, so callers see neither family as supported until the new
        // probe ends. If the response is dropped or fails, they stay false.
        supportV4.set(false)
        // 清空之前的 DNS 缓存
        resetDnsCache()
        // 执行 Cgi 拉取
        sendDnsRequest()
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // 私有逻辑：探测
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 探测当前网络对 IPV4 / IPV6 的支持
     */
    internal class IpSupportProbe(val requestId: String?) : Runnable {
        /**
         * A family counts as supported only if both its fixed DNS address and one random
         * configured address accept a connection on port 443. Each connect uses the connect
         * timeout for the current network state, or 5000 without a config. Example: IPv4 fixed and
         * random both connect, but the IPv6 lists are empty, so supportV4 is true and supportV6 is
         * false.
         */
        override fun run() {
            // Any exception skips the flag update, leaving both false from refresh.
            try {
                // 当前状态码
                val stateCode = NetworkMonitor.getObserver().getStateCode()
                // TimeOut 配置
                val config = Cyclone.defaultHandlers.timeoutProvider.getConfig(stateCode)
                // 连接超时，没有配置时为 5000
                val atDefault = if (config != null) config.connectTimeout else 5000
                // 探测 IPV4 的可用性
                val reachableV4 = SocketConnectTest.canConnect(Cyclone.networkConfig.dnsIpv4, 443, atDefault)
                // 探测 IPV6 的可用性
                val reachableV6 = SocketConnectTest.canConnect(Cyclone.networkConfig.dnsIpv6, 443, atDefault)
                // 始终获取最新配置
                val currentConfig = DnsManager.config
                // 合并可探测地址
                if (currentConfig != null) {
                    // IPV4
                    val probeIpv4List = arrayListOf<String>()
                    // IPv4 candidates pool the default, u, sz and sh lists; the k lists are not
                    // used. A null list adds nothing.
                    probeIpv4List.addAll(currentConfig.acc.orEmpty())
                    probeIpv4List.addAll(currentConfig.aucc.orEmpty())
                    probeIpv4List.addAll(currentConfig.szacc.orEmpty())
                    probeIpv4List.addAll(currentConfig.shacc.orEmpty())
                    // IPV6
                    val probeIpv6List = arrayListOf<String>()
                    // Same pooling for the IPv6 lists.
                    probeIpv6List.addAll(currentConfig.acc6.orEmpty())
                    probeIpv6List.addAll(currentConfig.aucc6.orEmpty())
                    probeIpv6List.addAll(currentConfig.szacc6.orEmpty())
                    probeIpv6List.addAll(currentConfig.shacc6.orEmpty())
                    // 随机取一个 IPV4 地址探测
                    val randomIpv4 = ListUtils.isNullOrEmpty(probeIpv4List).takeUnless { it }?.let {
                        // takeUnless guarantees the list is non-empty here, so the random index is
                        // in range. A picked entry that is not an IPv4 literal counts as failure;
                        // no other entry is tried.
                        val item = probeIpv4List[(0 until probeIpv4List.size).random()]
                        return@let if (IpValidator.getInstance().isIpv4(item)) {
                            SocketConnectTest.canConnect(item, 443, atDefault)
                        } else {
                            false
                        }
                    } ?: false
                    // 随机取一个 IPV6 地址探测
                    val randomIpv6 = ListUtils.isNullOrEmpty(probeIpv6List).takeUnless { it }?.let {
                        // Same as the IPv4 pick: one random entry, and a non-IPv6 literal fails
                        // without a retry.
                        val item = probeIpv6List[(0 until probeIpv6List.size).random()]
                        return@let if (IpValidator.getInstance().isIpv6(item)) {
                            SocketConnectTest.canConnect(item, 443, atDefault)
                        } else {
                            false
                        }
                    } ?: false
                    // 网络未变化时才更新支持状态
                    if (requestId == getNetworkId()) {
                        // Example: reachableV6 true but the random IPv6 address times out, so
                        // supportV6 is false.
                        val supportV6 = reachableV6 && randomIpv6
                        val supportV4 = reachableV4 && randomIpv4
                        CycloneLog.logger.info(TAG, "[updateIpV6SupportStatus] supportV4 $supportV4 , supportV6 $supportV6")
                        DnsManager.supportV6.set(supportV6)
                        DnsManager.supportV4.set(supportV4)
                    } else {
                        // A probe started on an older network leaves the flags as they are.
                        CycloneLog.logger.info(TAG, "NetId change, no update support IP type")
                    }
                }
            } catch (t: Exception) {
                // no op
            }
        }
    }

    /**
     * 探测 IP 支持能力
     */
    private fun probeIpSupport(requestId: String?) {
        // Runs on the bg pool because the probe makes up to four socket connects, each given the
        // connect timeout.
        Cyclone.threadPools.bg.execute(IpSupportProbe(requestId))
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // 私有逻辑：下载，解析，应用
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 当前网络标记，用于丢弃网络变化之前发出的请求结果
     */
    @JvmStatic
    private fun getNetworkId(): String? {
        // The id is the observer's cached address. Two null ids compare equal, so a null id at
        // send and at reply still counts as unchanged.
        return NetworkMonitor.getObserver().cachedAddress
    }

    /**
     * 执行下载
     */
    private fun sendDnsRequest() {
        // 网络标记，回调时网络已变化则丢弃结果
        val requestId = getNetworkId()
        // 执行请求
        val accessCgi = Cyclone.networkConfig.monitorCgi
        // 取原始代理地址的域名作为 Host
        val host = UrlUtil.getDomain(accessCgi!!.originProxyUrl)
        // 公共参数
        val postBody = JsonObject()
        // The common parameters become string properties of the JSON POST body.
        val params = CommonParamPacker.getInstance().mergeParams(null)
        for (entry in params.entries) {
            postBody.addProperty(entry.key, entry.value)
        }
        // 下载
        val request = RequestFactory.create(accessCgi)
        // Host is set from the origin proxy URL's domain only when the request does not already
        // have one.
        request.putParamIfAbsent("Host", host)
        request.setModuleArgs(Cyclone.networkConfig.moduleArgs)
        request.setBody(GsonHelper.toJsonString(postBody).toByteArray())
        // 入队
        RequestQueue.getInstance().addRequest(request, CgiDnsCallback(requestId))
    }

    /**
     * 执行配置下发
     */
    private fun applyDomains(express: CgiAccessExpress) {
        // Store writes run on the io pool, not on the response callback.
        Cyclone.threadPools.io.execute(DomainUpdater(express))
    }

    /**
     * 把配置中的 IP 列表写入各域名
     */
    internal class DomainUpdater(val config: CgiAccessExpress) : Runnable {
        /**
         * Only the four handler-map keys below are updated, and a key missing from the map is
         * skipped. Each IPv6 host gets both the IPv4 and IPv6 lists for its region, and the k
         * lists are never written. Entries are tagged "unknown" for the origin host and "sz"/"sh"
         * for area hosts.
         */
        override fun run() {
            // 域名: c.y.qq.com
            Cyclone.networkConfig.handlerMap["c.y.qq.com"]?.let {
                addDomains(it.origin, config.acc, "unknown")
                addDomains(it.area?.get("sz"), config.szacc, "sz")
                addDomains(it.area?.get("sh"), config.shacc, "sh")
            }
            // 域名: c6.y.qq.com
            Cyclone.networkConfig.handlerMap["c6.y.qq.com"]?.let {
                addDomains(it.origin, config.acc, "unknown")
                addDomains(it.origin, config.acc6, "unknown")
                addDomains(it.area?.get("sz"), config.szacc, "sz")
                addDomains(it.area?.get("sz"), config.szacc6, "sz")
                addDomains(it.area?.get("sh"), config.shacc, "sh")
                addDomains(it.area?.get("sh"), config.shacc6, "sh")
            }
            // 域名: u.y.qq.com
            Cyclone.networkConfig.handlerMap["u.y.qq.com"]?.let {
                addDomains(it.origin, config.aucc, "unknown")
                addDomains(it.area?.get("sz"), config.szu, "sz")
                addDomains(it.area?.get("sh"), config.shu, "sh")
            }
            // 域名: u6.y.qq.com
            Cyclone.networkConfig.handlerMap["u6.y.qq.com"]?.let {
                addDomains(it.origin, config.aucc, "unknown")
                addDomains(it.origin, config.aucc6, "unknown")
                addDomains(it.area?.get("sz"), config.szu, "sz")
                addDomains(it.area?.get("sz"), config.szu6, "sz")
                addDomains(it.area?.get("sh"), config.shu, "sh")
                addDomains(it.area?.get("sh"), config.shu6, "sh")
            }
        }
    }

    /**
     * One HostEntry is built per string with the given area tag and source, then stored under
     * host. A null list stores nothing, and duplicates are not filtered here.
     */
    private fun addDomains(host: String?, ips: List<String>?, area: String, source: String = "music") {
        ips?.forEach {
            val entry = HostEntry(it)
            entry.setArea(area)
            entry.setSource(source)
            DnsStore.setIp(host, entry, false)
        }
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////
    // 私有逻辑：初始化
    // /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 清空所有DnsEntry
     */
    private fun resetDnsCache() {
        // Iterates a copy of the handler map and evicts each origin host and its sz/sh hosts, the
        // same hosts DomainUpdater writes to.
        val domainMapping = HashMap(Cyclone.networkConfig.handlerMap)
        for (it in domainMapping.values) {
            DnsStore.evict(it.origin)
            it.area?.get("sz")?.let { host -> DnsStore.evict(host) }
            it.area?.get("sh")?.let { host -> DnsStore.evict(host) }
        }
    }
}
