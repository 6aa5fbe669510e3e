/*
 * Resolves a playable stream URL for a song, keyed by its file name, by caching server responses
 * and making callers block until a network fetch lands or times out. fetch checks the cache,
 * registers a CountDownLatch, starts a request unless one for that file began under two minutes
 * ago, waits, then reads the cache again. request marks its files as in flight on subscribe,
 * retries once after 500 ms, caches entries only if the uin is unchanged, and in doFinally
 * releases every latch and in-flight mark for the batch. prefetch batches uncached, idle entries
 * into one request, and errorTracker hears of each stage.
 */
@file:JvmName("SongUrlManagerTag")

package com.tencent.blackkey.backend.frameworks.streaming.common

import android.text.TextUtils
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.FetchOptions
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.StreamException
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.UrlSource
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

private const val TAG = "SongUrlManager"

@Implementation
open class SongUrlManager : ISongUrlManager {
    companion object {
        /**
         * Turns backslashes into slashes, keeps the text after the last slash and cuts it at the
         * last '?'. With no slash, lastIndexOf gives -1, so start is 0 and the whole string is
         * kept. Example: a\b/c.m4a?k=1 becomes a/b/c.m4a?k=1, then c.m4a?k=1, then c.m4a, the same
         * form used as a cache key. Empty input yields null.
         */
        private fun extractFileName(url: String): String? {
            val replace = url.replace("\\", "/")
            if (TextUtils.isEmpty(replace)) {
                return null
            }

            val start = replace.lastIndexOf("/") + 1

            return try {
                // 截取文件名
                var file = replace.substring(start)
                val queryIndex = file.lastIndexOf("?")
                if (queryIndex != -1) {
                    file = file.substring(0, queryIndex)
                }
                file
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Set only in onCreate. getUin and request read it, so onCreate must run before fetch or
     * prefetch, or the lateinit access throws.
     */
    private lateinit var context: ModularContext

    /**
     * Guards cacheMap together with the uin lookup. An entry and the uin it is checked against are
     * therefore read at one moment, and a response is cached only while its uin still matches.
     */
    private val cacheAndUserLock = Any()
    /**
     * Bounded to 1000 entries. Built with LinkedHashMap's no-argument constructor, it keeps
     * insertion order, so the earliest-inserted file name is evicted first. It is not synchronized
     * itself, so access goes through cacheAndUserLock.
     */
    private val cacheMap: MutableMap<String?, StrictVkey> // 下载url缓存
    /**
     * Maps a file name to the FetchInfo of a request in flight and is guarded by locking the map
     * itself. isFetchingLocked treats entries older than two minutes as not fetching.
     */
    private val fetchingFileNameMap = HashMap<String?, FetchInfo>()
    /**
     * Every waiting fetch adds its own latch under its file name. clearLatch removes the whole
     * list and counts each latch down, so one response wakes all waiters for that file.
     */
    private val fetchWaitLatches = ConcurrentHashMap<String, MutableList<CountDownLatch>>()

    protected open val errorTracker: UrlErrorTracker = SongErrorCache()
    protected open val protocol: VkeyFetcher = VkeyRepository()

    init {
        this.cacheMap = LruCache2(1000)
    }

    private fun sendStatistics(fetchState: Int) {
    }

    /**
     * fetch calls this before deciding whether to request. A response that arrives quickly
     * therefore still finds the latch registered and releases it, rather than leaving the caller
     * to wait the full timeout.
     */
    private fun addLatch(fileName: String): CountDownLatch {
        L.info(TAG, "[addLatch] $fileName")
        val newLatch = CountDownLatch(1)
        synchronized(fetchWaitLatches) {
            val latchList = fetchWaitLatches[fileName] ?: ArrayList()
            latchList.add(newLatch)
            fetchWaitLatches[fileName] = latchList
        }
        return newLatch
    }

    private fun clearLatch(fileName: String?) {
        L.info(TAG, "[clearLatch] $fileName")
        // The list is taken out under the lock and counted down outside it. A second call for the
        // same name finds nothing, so repeated releases do nothing.
        val latchList: MutableList<CountDownLatch>? = synchronized(fetchWaitLatches) { fetchWaitLatches.remove(fileName) }
        val latches = latchList ?: ArrayList<CountDownLatch>()
        latches.forEach { it.countDown() }
    }

    /**
     * Called inside cacheAndUserLock. Waiters for each entry are released even when that entry is
     * rejected, so they wake, miss the cache and fail without waiting for the timeout.
     */
    private fun addToCache(response: VkeyResponse, uin: String) {
        L.info(TAG, "[request] got response. adding to cache. size: " + response.midUrlInfos.size + ", uin: " + uin)
        response.midUrlInfos.forEach {
            L.info(TAG, "[request] handling entry: $it")
            addToCache(it, response, uin)
            clearLatch(it.fileName)
        }
        L.info(TAG, "[request] done adding to cache.")
    }

    /**
     * An entry is cached only if its file name, wifi URL and flow URL are all non-empty. It is
     * stamped with the response's expiration and the requesting uin, and a newer entry for the
     * same file name replaces the old one.
     */
    private fun addToCache(info: SongUrlInfo, response: VkeyResponse, uin: String): Boolean {
        val fileName = info.fileName
        if (TextUtils.isEmpty(fileName)) {
            L.warn(TAG, "[request] empty filename in response! mid: ${info.songMid}")
            return false
        }

        if (TextUtils.isEmpty(info.wifiUrl)) {
            L.warn(TAG, "[request] empty wifi url in response! filename: ${info.fileName}")
            return false
        }

        if (TextUtils.isEmpty(info.flowUrl)) {
            L.warn(TAG, "[request] empty flow url in response! filename: ${info.fileName}")
            return false
        }

        val cache = StrictVkey(uin, fileName, info, response.expiration)
        L.info(TAG, "[request] add to cache: $cache")
        cacheMap[fileName] = cache

        return true
    }

    /**
     * Builds a log string such as a.m4a , b.m4a , with the trailing separator kept. If iterating
     * throws, it appends the size instead.
     */
    private fun getSongName(fetchInfoList: Collection<FetchInfo>): String {
        val builder = StringBuilder()
        builder.append("")
        try {
            fetchInfoList.forEach {
                builder.append(it.fileName)
                builder.append(" , ")
            }
        } catch (ignore: Throwable) {
            try {
                builder.append("error (size: ")
                builder.append(fetchInfoList.size)
                builder.append(")")
            } catch (ignore2: Throwable) {
            }
        }
        return builder.toString()
    }

    /**
     * Returns null when no entry exists, when it has expired per isValid, or when it was fetched
     * for another uin. After a user switch, old entries therefore become misses without being
     * removed.
     */
    private fun getFromCache(fetchInfo: FetchInfo): StrictVkey? {
        val vkey: StrictVkey?
        val uin: String
        synchronized(cacheAndUserLock) {
            vkey = cacheMap.get(fetchInfo.fileName)
            uin = getUin()
        }
        if (vkey == null) {
            return null
        } else if (!vkey.isValid()) {
            return null
        } else if (vkey.uin != uin) {
            // uin不一致
            return null
        }
        return vkey
    }

    /**
     * Monitors are reentrant, so callers already holding cacheAndUserLock, as getFromCache and
     * doOnSuccess do, can call this without blocking.
     */
    private fun getUin(): String {
        synchronized(cacheAndUserLock) {
            return getUinInternal(context)
        }
    }

    /**
     * Subclasses can override this and getDeviceUniqueId to supply ids without going through the
     * user and device managers.
     */
    protected open fun getUinInternal(context: ModularContext): String {
        return context.createManager(UserManager::class.java).uin()
    }

    protected open fun getDeviceUniqueId(context: ModularContext): String {
        return context.createManager(DeviceInfoManager::class.java).getOpenUdid2()
    }

    /**
     * Builds a fresh FetchInfo from the args, so the tracker is asked about the same file name
     * that fetch would use.
     */
    fun getErrorCode(extraArgs: StreamingExtraArgs, defaultCode: Int) = errorTracker.resolveErrorCode(FetchInfo(extraArgs), defaultCode)

    /**
     * The caller must hold the fetchingFileNameMap lock. Returns true only if a mark exists and
     * its FetchInfo was constructed at most 120000 ms ago. A mark 119 s old blocks a new request;
     * one 121 s old does not, even though it is still in the map.
     */
    private fun isFetchingLocked(filename: String?): Boolean {
        val info = fetchingFileNameMap[filename]
        return info != null && (System.currentTimeMillis() - info.fetchStartTime <= 2 * 60 * 1000)
    }

    private fun request(
        fetchInfos: Collection<FetchInfo>,
        downloadFrom: Int = 0,
        useBackup: Boolean
    ): Maybe<VkeyResponse> {
        // beginRequest runs before the empty check, so the tracker gets a pack even for an empty
        // batch, which returns without contacting the server.
        val uin = getUin()
        val pack = errorTracker.beginRequest(fetchInfos, downloadFrom, uin)

        L.info(TAG, "[request] enter. fetchInfoList: " + getSongName(fetchInfos))
        if (fetchInfos.isEmpty()) {
            L.info(TAG, "[request] empty request. return empty.")
            return Maybe.empty()
        }

        val newFetchInfos = ArrayList(fetchInfos)

        val deviceUniqueId: String = getDeviceUniqueId(context)

        val fetchVkey = if (useBackup) {
            protocol.fetchVkeyBackup(VkeyRequestParams(newFetchInfos, uin, deviceUniqueId, downloadFrom))
        } else {
            protocol.fetchVkey(VkeyRequestParams(newFetchInfos, uin, deviceUniqueId, downloadFrom))
        }

        // doOnSubscribe sits above retryWhen, so a retry resubscribes through it and marks the
        // files again. Nothing is marked until someone subscribes.
        return fetchVkey
            .doOnSubscribe {
                synchronized(fetchingFileNameMap) {
                    fetchInfos.forEach {
                        val filename = it.fileName
                        if (!TextUtils.isEmpty(filename)) {
                            fetchingFileNameMap[filename] = it
                        }
                    }
                }
            }
            .retryWhen(RetryWithDelay(1, 500))
            .doOnSuccess(Consumer<VkeyResponse> { response ->
                synchronized(cacheAndUserLock) {
                    // If the user changed while the request was out, throwing here turns the
                    // success into an error. doOnError then records a failure, nothing is cached,
                    // and doFinally still wakes the waiters to a miss.
                    val currentUin = getUin()
                    if (uin != currentUin) {
                        throw RuntimeException(
                            "uin not match! abandon this response! currentUin: " + currentUin
                                + ", now: " + uin
                        )
                    }

                    errorTracker.recordResponse(pack, response)

                    // 添加缓存
                    addToCache(response, uin)
                }
            })
            .doOnError {
                L.error(TAG, "[request] failed! pack: " + pack.toString(), it)
                errorTracker.recordFailure(pack, it)
            }
            .doFinally(Action {
                L.info(TAG, "[request] clearAwaiting")

                val cloneFetchInfos = ArrayList<String?>(fetchInfos.size)
                for (tmp in fetchInfos) {
                    cloneFetchInfos.add(tmp.fileName)
                }

                cloneFetchInfos.forEach {
                    clearLatch(it)
                }
                synchronized(fetchingFileNameMap) {
                    cloneFetchInfos.forEach {
                        fetchingFileNameMap.remove(it)
                    }
                }
            }).toMaybe()
    }

    /**
     * Drops every in-flight mark so the next fetch or prefetch requests again. Latches already
     * waiting are not released.
     */
    protected fun clearFetching(){
        synchronized(fetchingFileNameMap) {
            fetchingFileNameMap.clear()
        }
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    /**
     * Blocks the calling thread for up to options.timeout. A cache hit returns at once whatever
     * options.useCache says; that flag only chooses which statistic is sent. Throws
     * StreamException with code 20 when the args give no file name, or with the tracker's code,
     * defaulting to 1, when the cache is still empty after waiting.
     */
    @Throws(StreamException::class)
    override fun fetch(extraArgs: StreamingExtraArgs, options: FetchOptions, useBackup: Boolean): UrlSource {
        L.info(TAG, "[fetch] enter. song: $extraArgs")

        val startTime = System.currentTimeMillis()
        val fetchInfo = FetchInfo(extraArgs)
        val fileName = fetchInfo.fileName
        if (TextUtils.isEmpty(fileName)) {
            L.error(TAG, "[fetch] can't get fileName. return null!")
            throw StreamException(20, "can't get fileName")
        }

        // 命中缓存直接返回
        val fromCache = getFromCache(fetchInfo)
        if (fromCache != null) {
            L.info(TAG, "[fetch] hit cache. song: %s, cache: %s", extraArgs, fromCache)
            if (options.useCache) { // 用户可以设置不使用缓存
                sendStatistics(1)
            }
            return fromCache
        } else {
            if (options.useCache) {
                sendStatistics(3)
            }
        }

        val latch = addLatch(fileName!!)
        // needFetch is true when a request for this file started under two minutes ago. Only when
        // it is false is a new request issued; otherwise this call just waits.
        val needFetch = synchronized(fetchingFileNameMap) {
            isFetchingLocked(fileName)
        }

        if (!needFetch) {
            // Errors are already recorded inside request, so they are swallowed here. The caller
            // learns of a failure only through the empty cache below.
            request(
                listOf(fetchInfo),
                downloadFrom = options.quality,
                useBackup = useBackup
            ).onErrorResumeNext(Maybe.empty()).subscribe()
        } else {
            L.info(TAG, "[fetch] under fetching already. do not request.")
        }

        // 等待
        try {
            L.info(TAG, "[fetch] awaiting... filename: %s, song: %s", fileName, extraArgs)
            // The returned boolean that tells a timeout from a release is ignored; both paths fall
            // through to the second cache read.
            latch.await(options.timeout.toLong(), options.timeUnit)
        } catch (e: InterruptedException) {
            L.error(TAG, "[fetch] interrupted!", e)
        } finally {
            // This also counts down latches that other callers added for the same file, so they
            // too stop waiting and re-read the cache.
            clearLatch(fileName)
        }

        // latch可能被提前取消，所以再尝试一次
        // 上面等待时间内，请求已经回来、缓存已经更新，直接尝试从缓存中取
        val ret = getFromCache(fetchInfo)

        errorTracker.recordCacheResult(fileName, ret != null)

        if (ret == null) {
            val errorCode = errorTracker.resolveErrorCode(fetchInfo, 1)
            L.error(TAG, "[fetch] still no result! song: $extraArgs")
            throw StreamException(errorCode, "获取链接返回失败")
        } else {
            L.info(TAG, "[fetch] got result! song: " + extraArgs + ", time: " + (System.currentTimeMillis() - startTime))
            return ret
        }
    }

    override fun onDestroy(context: ModularContext) {
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * Cache keys are bare file names, so the URL is reduced the same way: a URL ending in
     * /x/c.m4a?k=1 removes the entry for c.m4a. Empty input does nothing.
     */
    override fun invalidateCache(streamUrl: String?) {
        if (TextUtils.isEmpty(streamUrl)) {
            return
        }
        synchronized(cacheAndUserLock) {
            val file: String? = extractFileName(streamUrl!!)
            val urlInCache = cacheMap.remove(file)
            L.info(TAG, "[invalidateCache] cache removed: $urlInCache")
        }
    }

    /**
     * Examines no more than count entries from start, and a cached, nameless or in-flight entry
     * still uses up a slot: start 2 with count 3 looks only at indices 2, 3 and 4. A start beyond
     * the list, or a count of 0, gives a Completable that completes at once. Here
     * fetchingFileNameMap is locked before getFromCache takes cacheAndUserLock.
     */
    override fun prefetch(list: List<StreamingExtraArgs>, start: Int, count: Int, useBackup: Boolean): Completable {
        val fetchList = ArrayList<FetchInfo>()
        var prefetchCount = 0
        synchronized(fetchingFileNameMap) {
            for (i in start until list.size) {
                if (prefetchCount++ >= count) {
                    break
                }
                val fetchInfo = FetchInfo(list[i])
                // 判断缓存
                if (getFromCache(fetchInfo) != null) {
                    continue
                }
                val fileName = fetchInfo.fileName
                if (TextUtils.isEmpty(fileName)) {
                    continue
                }
                // 判断正在获取中
                if (isFetchingLocked(fileName)) {
                    L.info(TAG, "[prefetch] %s is under fetching. skip.", fileName)
                    continue
                }
                fetchList.add(fetchInfo)
            }
        }

        if (fetchList.isEmpty()) {
            return Completable.complete()
        } else {
            L.info(TAG, "[prefetch] start request: $fetchList")

            // Uses downloadFrom 0. Unlike fetch, errors reach the subscriber, and files are marked
            // in flight only once the Completable is subscribed.
            return request(fetchList, useBackup = useBackup).ignoreElement()
        }
    }

    class LruCache2<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>() {
        override val size: Int
            get() = super.size

        /**
         * Called after each insert. With maxSize 1000, the 1001st entry evicts the eldest, keeping
         * the size at 1000.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
            return size > maxSize
        }
    }

    /**
     * Counts every error the instance sees and never resets. With maxRetries 1, the first error
     * waits 500 ms and then resubscribes; the second is re-emitted and ends the stream.
     */
    private class RetryWithDelay internal constructor(// 最大重试次数
        private val maxRetries: Int,
        private val retryDelayMillis: Int) : Function<Flowable<out Throwable>, Publisher<*>> {

        private var retryCount: Int = 0

        override fun apply(errors: Flowable<out Throwable>): Publisher<*> {
            return errors.flatMap(object : Function<Throwable, Flowable<*>> {
                override fun apply(throwable: Throwable): Flowable<*> {
                    retryCount++
                    return if (retryCount <= maxRetries) {
                        L.warn(TAG, "get error, it will try after "
                            + retryDelayMillis + " millisecond, retry count " + retryCount)
                        Flowable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
                    } else {
                        Flowable.error<Long>(throwable)
                    }
                }

            })
        }
    }

    /**
     * fetchStartTime is taken at construction, not when the request is subscribed, and
     * isFetchingLocked ages marks from it. toString leaves out fileName.
     */
    class FetchInfo(val extraArgs: StreamingExtraArgs) {
        val fetchStartTime = System.currentTimeMillis()
        val fileName: String

        init {
            fileName = extraArgs.fileName
        }

        override fun toString(): String {
            return "FetchInfo{" + "fetchStartTime=" + fetchStartTime + ", extraArgs=" + extraArgs + '}'.toString()
        }
    }
}
