/*
 * Keeps, per network id, a DnsScheduler that maps domains to IP entries, and persists it through
 * DnsCache. Entries arrive through setIp, callers pick one with best, and they report outcomes
 * with feedBack, which also saves the scheduler every two hours at most. On connect events,
 * request runs resetAndRequest under lock, by default on the background pool. That call persists
 * the old scheduler if asked, swaps in a fresh one, reloads the cache for the new id and resets
 * every source. The scheduler and the network id are replaced as a whole, so saveCache captures
 * both before the background write.
 */
package com.tencent.qqmusicplayerprocess.network.dns

import android.text.TextUtils
import com.tencent.qqmusic.module.common.functions.Action1
import com.tencent.qqmusic.module.common.functions.Predicate
import com.tencent.qqmusic.net.monitor.WillChangeListener
import com.tencent.qqmusic.net.monitor.NetworkMonitor
import com.tencent.qqmusic.net.ip.IpValidator
import com.tencent.qqmusic.module.common.network.schedule.DnsScheduler
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool
import com.tencent.qqmusic.module.common.url.HostUtil
import com.tencent.qqmusic.module.common.url.UrlUtil
import com.tencent.qqmusicplayerprocess.network.RequestTimeInfo
import com.tencent.qqmusicplayerprocess.network.dns.source.BaseDnsSource
import com.tencent.qqmusicplayerprocess.network.dns.source.CgiAccessExpress
import com.tencent.qqmusicplayerprocess.network.dns.source.LocalDns
import com.tencent.qqmusicplayerprocess.network.dns.source.MusicCgiDns
import com.tencent.qqmusicplayerprocess.network.dns.source.TencentDNS
import net.base.env.AppEnvironment
import app.logging.Logger
import java.util.concurrent.TimeUnit

/**
 * 本地dns缓存管理，按当前网络id调度和持久化域名ip
 */
object CgiDnsManager : WillChangeListener {
    private const val TAG = "CgiDnsManager"
    /**
     * Two hours; tryAutoCache checks this only when feedBack runs, so with no feedback nothing is
     * saved automatically.
     */
    private val CACHE_INTERVAL = TimeUnit.HOURS.toMillis(2)

    private val diffStateMap: HashMap<Int, Int>

    init {
        //请求状态到调度反馈值的映射
        val config = AppEnvironment.configs.transCodeConfig()
        val successTransCode = config.successCode()
        val failTransCode = config.failCode()
        val timeoutTransCode = config.timeoutCode()
        Logger.info(TAG, "[diffStateMap] s:$successTransCode f:$failTransCode t:$timeoutTransCode")
        // Request states 0, 1 and 4 count as success, 2 as fail and 3 as timeout, with the codes
        // read from config; feedBack uses 0 for any state not listed here.
        diffStateMap = hashMapOf(
            0 to successTransCode,
            1 to successTransCode,
            4 to successTransCode,
            2 to failTransCode,
            3 to timeoutTransCode
        )
    }

    /**
     * onInit and onReset are called on the sources in this list order.
     */
    private val sources = arrayListOf<BaseDnsSource>(MusicCgiDns, TencentDNS, LocalDns)
    /**
     * The first cache read with source init, and each resetAndRequest, hold this lock, so they
     * never run at the same time.
     */
    private val lock = Any()
    private val factory = DomainInfoFactory()
    private val cache = DnsCache()
    private val bg: PriorityThreadPool = AppEnvironment.threadPools.background()
    @Volatile
    private var scheduler = DnsScheduler()

    @Volatile
    private var currentNetId = NetworkMonitor.getObserver().networkId
    /**
     * Starts at object creation, so the first automatic save comes no sooner than two hours after
     * that.
     */
    private var lastAutoCacheTime = System.currentTimeMillis()
    private val isV4Domain = Predicate<HostEntry> {
        HostUtil.isIPv4(it.domain)
    }

    private val isV6Domain = Predicate<HostEntry> {
        HostUtil.isIPv6(it.domain)
    }

    /**
     * Recomputed on every read from the current IP stack state. With IPv6 present, a preference
     * for IPv6 and needV6HttpDns, only IPv6 entries pass. Otherwise, if IPv4 is allowed, only IPv4
     * entries pass. Null means any entry is taken.
     */
    private val ipFilter: Predicate<HostEntry>?
        get() {
            return when {
                AppEnvironment.ipStack.isFilterOff() -> null
                AppEnvironment.ipStack.isV4Only() -> {
                    if (AppEnvironment.ipStack.isEnabled()) isV4Domain else null
                }
                AppEnvironment.ipStack.hasV6() -> {
                    if (AppEnvironment.ipStack.preferV6() && AppEnvironment.modules.v6Config.needV6HttpDns()) {
                        isV6Domain
                    } else if (AppEnvironment.ipStack.allowV4()) {
                        isV4Domain
                    } else {
                        null
                    }
                }
                else -> null
            }
        }

    init {
        NetworkMonitor.getObserver().addListener(this)
        // Listener registration happens at once, but the persisted data loads asynchronously, so
        // early lookups see only what the scheduler holds so far.
        bg.run {
            synchronized(lock) {
                //首次从持久化缓存读取当前网络的数据
                cache.read(currentNetId)
                for (source in sources) {
                    source.onInit()
                }
                Logger.info(TAG, "[init] fetch sp finish")
            }
            // This runs after the lock is released, so it can overlap a resetAndRequest.
            cache.clearOverdueMap()
        }
    }

    /**
     * 判断urlStr里的host并替换成ip返回
     */
    @JvmStatic
    fun replaceDomain(urlStr: String, ip: String?): String {
        // A null ip returns the URL unchanged. Only the first occurrence of the domain text, the
        // host, is replaced, and an IPv6 address is put in brackets.
        return ip?.let {
            val domain = UrlUtil.getDomain(urlStr)
            urlStr.replaceFirst(domain, HostUtil.formatIPv6Bracket(ip), false)
        } ?: urlStr
    }

    /**
     * 智能重置
     * @param needCache 是否需要把当前netid的缓存持久化
     */
    private fun reset(ignoreState: Boolean, needCache: Boolean) {
        val newNet = NetworkMonitor.getObserver().networkId
        // TextUtils.equals treats two null ids as equal, so losing the network twice in a row does
        // not trigger a reset.
        if (ignoreState || !TextUtils.equals(newNet, currentNetId)) {
            if (needCache) {
                // This must come before scheduler and currentNetId are replaced, because saveCache
                // reads both fields; saving later would store the new, empty scheduler under the
                // new id and lose the old network's data.
                saveCache()
            }
            scheduler = DnsScheduler()
            currentNetId = newNet
            factory.clear()
            cache.read(currentNetId)
            Logger.debug(TAG, "[reset] after cache.read:$scheduler")
        }
    }

    /**
     * 符合条件自动更新缓存
     * 在feedback时调用
     */
    private fun tryAutoCache() {
        val now = System.currentTimeMillis()
        // The comparison is strict: with the last save at t, feedback at exactly t plus two hours
        // does not save, and one millisecond later does.
        if (now - lastAutoCacheTime > CACHE_INTERVAL) {
            Logger.info(TAG, "[tryAutoCache]")
            lastAutoCacheTime = now
            saveCache()
        }
    }

    /**
     * 最优ip选择
     */
    fun best(domain: String): HostEntry? {
        val f = ipFilter
        // If the stack is disabled the result is null. Otherwise the filter is tried first, then a
        // fallback to IPv4 only if that is allowed. For example, when IPv6 is preferred but the
        // domain holds only IPv4 entries, the first IPv4 entry is returned.
        return if (AppEnvironment.ipStack.isEnabled()) {
            best(scheduler, domain, f) ?: if (AppEnvironment.ipStack.allowV4()) {
                best(scheduler, domain, isV4Domain)
            } else {
                null
            }
        } else {
            null
        }
    }

    fun bestByUrl(urlStr: String): HostEntry? {
        return best(UrlUtil.getDomain(urlStr))
    }

    /**
     * @param needReset 为true时不持久化当前netid的缓存
     * @param async 是否异步重新获取
     */
    @JvmOverloads
    fun clearCache(needReset: Boolean = false, async: Boolean = true) {
        Logger.info(TAG, "[clearCache] start")
        cache.clearAll()
        // With needReset true, needCache becomes false, so the reset does not write the current
        // scheduler back right after the clear. The reset is always forced through ignoreState.
        request(true, !needReset, async = async)
    }

    /**
     * 反馈可用不可用
     */
    fun feedBack(act: Int, timeInfo: RequestTimeInfo?, domain: String) {
        // Only IP-literal domains are scored; a hostname is logged and dropped.
        if (!IpValidator.getInstance().isIpAddress(domain)) {
            Logger.debug(TAG, "[feedBack] isInValid IP $domain")
            return
        }
        val targetAct = diffStateMap[act] ?: 0

        // Measured TCP and TLS durations are used when timeInfo is present; if reading them
        // throws, the code is computed again with zero durations.
        val measureCode = try {
            if (timeInfo != null) {
                AppEnvironment.modules.transMeasure.code(domain, timeInfo.tcpDuration(), timeInfo.tlsDuration(), act)
            } else {
                AppEnvironment.modules.transMeasure.code(domain, 0, 0, act)
            }
        } catch (e: Exception) {
            Logger.debug(TAG, "[feedBack] exception $e")
            AppEnvironment.modules.transMeasure.code(domain, 0, 0, act)
        }

        // Goes to whichever scheduler is current, so after a network reset the feedback is scored
        // for the new network.
        scheduler.feedBack(domain, targetAct, measureCode)
        Logger.debug(TAG, "[feedBack] $domain $act $targetAct $measureCode")
        tryAutoCache()
    }

    /**
     * 反馈可用不可用
     */
    fun feedBackByUrl(act: Int, timeInfo: RequestTimeInfo?, urlStr: String) {
        Logger.debug(TAG, "[feedBack] url $urlStr")
        var domain = UrlUtil.getDomain(urlStr)
        // The brackets are removed so that feedBack's IP check sees a bare IPv6 address.
        if (HostUtil.isIPv6(domain)) {
            domain = HostUtil.removeIPv6Bracket(domain)
        }
        feedBack(act, timeInfo, domain)
    }

    /**
     * 通过TencentDNS请求给定域名，回调更新后的DomainInfo
     */
    fun fetchByDomain(domain: String, callback: Action1<HostEntry>) {
        TencentDNS.fetchToUpdate(domain, callback)
    }

    /**
     * 通过TencentDNS请求给定urlStr的域名，回调更新后的DomainInfo
     */
    fun fetchByUrl(urlStr: String, callback: Action1<HostEntry>) {
        fetchByDomain(UrlUtil.getDomain(urlStr), callback)
    }

    /**
     * 请求localDns，更新DomainInfo
     */
    fun fetchInetToUpdate(inet: String?) {
        LocalDns.fetchToUpdate(inet)
    }

    fun lastAccessInfo(): CgiAccessExpress? {
        return MusicCgiDns.lastAccessInfo()
    }

    /**
     * 连接到移动网络
     */
    override fun onConnectMobile() {
        MusicCgiDns.clearAccessInfo()
        // The request is not forced, so the scheduler is rebuilt only if the network id actually
        // changed.
        request()
    }

    override fun onConnectWiFi() {
        MusicCgiDns.clearAccessInfo()
        request()
    }

    override fun onDisconnect() {
        // Disconnect and will-change only drop the access info; the scheduler and cache stay as
        // they are until the next connect.
        MusicCgiDns.clearAccessInfo()
    }

    override fun onNetworkWillChange() {
        MusicCgiDns.clearAccessInfo()
    }

    /**
     * 重置并重新请求dns
     */
    @JvmOverloads
    fun request(ignoreState: Boolean = false, needCache: Boolean = true, async: Boolean = true) {
        if (async) {
            bg.run {
                resetAndRequest(ignoreState, needCache)
            }
        } else {
            // The synchronous path runs on the caller's thread and can block on the lock while
            // another reset or the initial read is in progress.
            resetAndRequest(ignoreState, needCache)
        }
    }

    @JvmOverloads
    fun resetAndRequest(ignoreState: Boolean = false, needCache: Boolean = true) {
        synchronized(lock) {
            //可能还会更新cache
            reset(ignoreState, needCache)
            for (source in sources) {
                source.onReset()
            }
        }
    }

    /**
     * 持久化当前netid的调度数据
     */
    fun saveCache() {
        // Both values are captured on the calling thread, so the background write stores the id
        // and scheduler as a matching pair even if a reset replaces them in between.
        val newId = currentNetId
        val s = scheduler
        bg.run {
            cache.cache(newId, s)
        }
    }

    fun setArea(domain: String?, area: String?) {
        if (domain != null && area != null) {
            // Only IP-literal domains already known to the factory are updated; an unknown domain
            // is ignored, and an unchanged area returns without logging.
            if (IpValidator.getInstance().isIpAddress(domain)) {
                val info = factory.get(domain)
                if (info != null) {
                    if (TextUtils.equals(info.area, area)) return
                    Logger.info(TAG, "[setArea] $domain to $area")
                    info.area = area
                }
            }
        }
    }

    /**
     * 更新域名对应的DomainInfo
     * @param isFromCacheIp 是否来自dnsCache读取
     */
    @JvmOverloads
    fun setIp(domain: String?, domainInfo: HostEntry, isFromCacheIp: Boolean = false) {
        // A null domain, an empty entry domain or an entry domain that is not an IP literal leaves
        // the scheduler unchanged; otherwise the scheduler stores whatever factory.match returns
        // for the entry.
        if (domain != null && !TextUtils.isEmpty(domainInfo.domain)) {
            if (IpValidator.getInstance().isIpAddress(domainInfo.domain)) {
                val new = factory.match(domainInfo, isFromCacheIp)
                scheduler.set(domain, new)
                Logger.debug(TAG, "[setIp] isFromCache:$isFromCacheIp")
                Logger.info(TAG, "[setIp] $domain to $new")
            }
        }
    }

    override fun toString(): String {
        return scheduler.toString()
    }

    /**
     * The result is the first entry in the domain's list that passes f. It is null when the domain
     * is unknown, when its list is null, or when no entry passes.
     */
    private fun best(s: DnsScheduler, domain: String, f: Predicate<HostEntry>?): HostEntry? {
        val o = s.get(domain)
        if (o != null) {
            val list = o.list()
            if (list != null) {
                for (info in list) {
                    // A null filter means no filtering, so the first entry is taken.
                    if (f == null || f.apply(info)) {
                        return info
                    }
                }
            }
        }
        return null
    }
}
