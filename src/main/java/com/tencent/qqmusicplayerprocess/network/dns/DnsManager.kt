/*
 * Keeps the process-wide table of host names to resolved addresses for the current network id and
 * answers lookups from it. Construction registers for network events and, on the background pool,
 * loads the stored table for the current network, calls onInit on each DnsLifecycle listener and
 * prunes old files. A connect leads to refresh, which under lock swaps in an empty table and
 * reloads the new network's file when the id has changed, then refreshes each listener. Addresses
 * enter through setIp, are ranked by recordFeedback and are written back by saveCache.
 */
package com.tencent.qqmusicplayerprocess.network.dns

import android.text.TextUtils
import com.tencent.qqmusic.module.common.functions.Predicate
import com.tencent.qqmusic.net.monitor.NetworkMonitor
import com.tencent.qqmusic.net.monitor.WillChangeListener
import com.tencent.qqmusic.net.hostscore.DomainScoreStore
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusic.net.ip.IpValidator
import com.tencent.qqmusic.module.common.url.UrlUtil
import com.tencent.qqmusic.module.common.url.UrlValidator
import com.tencent.qqmusicplayerprocess.network.NetworkTimeRecorder
import com.tencent.qqmusicplayerprocess.network.dns2.DnsLifecycle
import com.tencent.qqmusicplayerprocess.network.dns2.DnsManager as DnsManager2
import com.tencent.qqmusicplayerprocess.network.dns2.LocalDnsResolver
import com.tencent.qqmusicplayerprocess.network.dns2.NetworkLifecycleObserver
import app.cyclone.Cyclone
import com.tencent.qqmusicplayerprocess.network.util.NetworkLog
import java.util.concurrent.TimeUnit

object DnsManager : WillChangeListener {

    private const val TAG = "CgiDnsManager"

    // Feedback result code -> attribute value recorded for the host
    private val diffStateMap: HashMap<Int, Int> = run {
        // Codes 0, 1 and 4 all record the configured success value; a code missing from the map
        // records 0 in recordFeedback.
        val cyclone = Cyclone.networkConfig.strategy.diffConfig()
        val s = cyclone.diffSuccess
        val f = cyclone.diffFail
        val t = cyclone.diffTimeout
        NetworkLog.i(TAG, "[diffStateMap] s:$s f:$f t:$t")
        hashMapOf(
                0 to s,
                1 to s,
                4 to s,
                2 to f,
                3 to t
        )
    }

    private val cacheIntervalMillis: Long = TimeUnit.HOURS.toMillis(2)
    private val listeners: ArrayList<DnsLifecycle> = arrayListOf(DnsManager2, NetworkLifecycleObserver.INSTANCE, LocalDnsResolver)
    /**
     * Serializes refreshCache with InitRunnable, so a reload and the listener calls that follow it
     * never interleave with another.
     */
    private val lock: Any = Any()
    private val domainInfoStore: DomainInfoStore = DomainInfoStore()
    private val dnsCacheStore: DnsCacheStore = DnsCacheStore()
    private val taskRunner = Cyclone.threadPools.bg
    @Volatile
    private var resolvedCache: DomainScoreStore = DomainScoreStore()
    @Volatile
    private var currentNetId: String = NetworkMonitor.getObserver().cachedAddress
    private var lastAutoCacheTime: Long = System.currentTimeMillis()
    private val primaryFilter: Predicate<HostEntry> = ValidDomainFilter
    private val secondaryFilter: Predicate<HostEntry> = FallbackDomainFilter

    init {
        NetworkMonitor.getObserver().addListener(this)
        taskRunner.execute(InitRunnable)
    }

    @JvmStatic
    fun replaceDomain(origin: String, newDomain: String?): String {
        var url = origin
        if (newDomain != null) {
            val domain = UrlUtil.getDomain(url)
            val domainWrapper = UrlValidator.formatIPv6Bracket(newDomain)
            url = url.replaceFirst(domain, domainWrapper, false)
        }
        return url
    }

    /**
     * Losing or about to lose the network only clears the other manager's configuration; the table
     * is kept, and connect events refresh with the defaults, so a reset happens on the background
     * pool only if the network id changed.
     */
    override fun onNetworkWillChange() {
        DnsManager2.clearConfig()
    }

    override fun onConnectMobile() {
        DnsManager2.clearConfig()
        refresh()
    }

    override fun onConnectWiFi() {
        DnsManager2.clearConfig()
        refresh()
    }

    override fun onDisconnect() {
        DnsManager2.clearConfig()
    }

    override fun toString(): String {
        return resolvedCache.toString()
    }

    /**
     * Called after each feedback; with the two-hour interval, feedback one hour after the last
     * save writes nothing, while feedback two hours and one millisecond later saves and restarts
     * the interval.
     */
    private fun tryAutoCache() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastAutoCacheTime > cacheIntervalMillis) {
            NetworkLog.i(TAG, "[tryAutoCache]")
            lastAutoCacheTime = currentTime
            saveCache()
        }
    }

    fun getIpInfo(url: String): HostEntry? {
        val domain = UrlUtil.getDomain(url)
        return resolveIp(domain)
    }

    fun evict(url: String) {
        LocalDnsResolver.applyLocalDns(url)
    }

    /**
     * Returns the filter resolveIp tries first, or null. Disabled gives null; primary mode gives
     * primaryFilter only when enabled; mixed mode gives secondaryFilter when the secondary is
     * preferred and DnsManager2 supports v6, else primaryFilter if primary fallback is on; any
     * other mode gives null.
     */
    private fun selectFilter(): Predicate<HostEntry>? {
        if (Cyclone.networkConfig.dnsSwitch.isDisabled()) {
            return null
        }
        return if (Cyclone.networkConfig.dnsSwitch.isPrimaryMode()) {
            if (Cyclone.networkConfig.dnsSwitch.isEnabled()) primaryFilter else null
        } else if (Cyclone.networkConfig.dnsSwitch.isMixedMode()) {
            if (Cyclone.networkConfig.dnsSwitch.isSecondaryPreferred() && DnsManager2.isSupportV6()) {
                secondaryFilter
            } else if (Cyclone.networkConfig.dnsSwitch.usePrimaryFallback()) primaryFilter else null
        } else null
    }

    @JvmOverloads
    fun refresh(async: Boolean = false, compatible: Boolean = true, delay: Boolean = true) {
        if (delay) {
            taskRunner.execute(ResetTask(async, compatible))
        } else {
            refreshCache(async, compatible)
        }
    }

    fun reportFeedback(errorCode: Int, timer: NetworkTimeRecorder?, url: String) {
        NetworkLog.d(TAG, "[feedBack] url $url")
        var domain = UrlUtil.getDomain(url)
        if (UrlValidator.isIpv6Host(domain)) {
            domain = UrlValidator.removeIPv6Bracket(domain)
        }
        DnsManager.recordFeedback(errorCode, timer, domain)
    }

    @JvmOverloads
    fun refreshCache(async: Boolean, compatible: Boolean) {
        synchronized(lock) {
            reset(async, compatible)
            listeners.forEach {
                it.refresh()
            }
        }
    }

    fun saveCache() {
        // Captures the network id and table instance at call time; the write itself runs later on
        // the background pool.
        taskRunner.execute(CacheWriteTask(currentNetId, resolvedCache))
    }

    private fun reset(async: Boolean, compatible: Boolean) {
        val cache = NetworkMonitor.getObserver().cachedAddress
        // Resets when async is set or the network id differs from the table's; compatible decides
        // whether the old table is saved under the old id first. The new table and a cleared
        // domainInfoStore must be in place before readCache, since readCache calls setIp, which
        // merges into domainInfoStore and adds to resolvedCache.
        if (async || !TextUtils.equals(cache, currentNetId)) {
            if (compatible) {
                saveCache()
            }
            resolvedCache = DomainScoreStore()
            currentNetId = cache
            domainInfoStore.clear()
            dnsCacheStore.readCache(cache)
            NetworkLog.d(TAG, "[reset] after cache.read:" + resolvedCache)
        }
    }

    fun resolveIp(domain: String): HostEntry? {
        // The selected filter is tried first, then primaryFilter when primary fallback is on; a
        // disabled switch returns null without looking. A null selected filter matches nothing in
        // findIp, so then only the fallback can answer.
        val pre = selectFilter()
        return if (Cyclone.networkConfig.dnsSwitch.isEnabled()) {
            findIp(resolvedCache, domain, pre) ?: if (Cyclone.networkConfig.dnsSwitch.usePrimaryFallback()) {
                findIp(resolvedCache, domain, primaryFilter)
            } else {
                null
            }
        } else {
            null
        }
    }

    fun recordFeedback(errorCode: Int, timer: NetworkTimeRecorder?, domain: String) {
        // Here domain is an address, so feedback whose host is a name is ignored.
        if (!IpValidator.getInstance().isIpAddress(domain)) {
            NetworkLog.d(TAG, "[feedBack] isInValid IP $domain")
            return
        }
        val attr = diffStateMap[errorCode] ?: 0
        // If reading the timer throws, the score is computed again with zero durations.
        val score = try {
            if (timer != null) {
                Cyclone.defaultHandlers.dnsPriorityController.calcPriority(domain, timer.readDuration(), timer.parseDuration(), errorCode)
            } else {
                Cyclone.defaultHandlers.dnsPriorityController.calcPriority(domain, 0L, 0L, errorCode)
            }
        } catch (e: Exception) {
            NetworkLog.d(TAG, "[feedBack] exception $e")
            Cyclone.defaultHandlers.dnsPriorityController.calcPriority(domain, 0L, 0L, errorCode)
        }
        resolvedCache.update(domain, attr, score)
        NetworkLog.d(TAG, "[feedBack] $domain $errorCode $attr $score")
        tryAutoCache()
    }

    fun setArea(domain: String?, area: String?) {
        // Only an address already known to domainInfoStore is changed; an unknown address or an
        // unchanged area leaves everything as it is.
        if (domain != null && area != null) {
            if (!IpValidator.getInstance().isIpAddress(domain)) {
                return
            }
            val info = domainInfoStore.getInfo(domain)
            if (info != null) {
                if (TextUtils.equals(info.area, area)) return
                NetworkLog.i(TAG, "[setArea] $domain to $area")
                info.area = area
            }
        }
    }

    @JvmOverloads
    fun setIp(domain: String?, info: HostEntry, fromCache: Boolean = false) {
        // domain is the host name and info.domain its address, which must be an IP. fromCache is
        // true when readCache reloads a stored entry, which halves its score in merge.
        if (domain != null && !TextUtils.isEmpty(info.domain) && IpValidator.getInstance().isIpAddress(info.domain)) {
            val innerInfo = domainInfoStore.merge(info, fromCache)
            resolvedCache.addEntry(domain, innerInfo)
            NetworkLog.d(TAG, "[setIp] isFromCache:$fromCache")
            NetworkLog.i(TAG, "[setIp] $domain to $innerInfo")
        }
    }

    private fun findIp(
        store: DomainScoreStore,
        domain: String,
        pre: Predicate<HostEntry>?
    ): HostEntry? {
        // Returns the first entry, in the store's list order, that the filter accepts; a missing
        // list or a null filter gives null.
        val list = store.getList(domain)
        list?.entries?.forEach {
            if (pre != null && pre.apply(it)) {
                return it
            }
        }
        return null
    }

    private class ResetTask(private val async: Boolean, private val compatible: Boolean) : Runnable {

        override fun run() {
            refreshCache(async, compatible)
        }
    }

    private class CacheWriteTask(private val id: String, private val info: DomainScoreStore) : Runnable {

        override fun run() {
            dnsCacheStore.writeCache(id, info)
        }
    }

    private object InitRunnable : Runnable {

        /**
         * readCache stamps this network's read time before clearOverdueEntries runs, so the
         * current network's file is not cleared here; pruning runs outside lock.
         */
        override fun run() {
            synchronized(lock) {
                dnsCacheStore.readCache(currentNetId)
                listeners.forEach {
                    it.onInit()
                }
                NetworkLog.i(TAG, "[init] fetch sp finish")
            }
            dnsCacheStore.clearOverdueEntries()
        }
    }

    private object ValidDomainFilter : Predicate<HostEntry> {

        /**
         * Accepts any entry whose address UrlValidator treats as a valid host.
         */
        override fun apply(entry: HostEntry): Boolean {
            return UrlValidator.isValidHost(entry.domain)
        }
    }

    private object FallbackDomainFilter : Predicate<HostEntry> {

        override fun apply(entry: HostEntry): Boolean {
            return UrlValidator.isIpv6Host(entry.domain)
        }
    }
}
