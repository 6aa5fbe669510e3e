/*
 * Resolves streaming URLs for songs and caches them by file key and user uin, while keeping
 * concurrent callers from each starting their own request for the same file. The blocking fetch
 * registers a CountDownLatch, starts or joins a request, waits, and then reads the answer from the
 * cache, while prefetch fires requests for a window of the list without waiting. request2 marks
 * keys as in flight in fetchingFileNameMap when subscribed, stores responses under
 * cacheAndUserLock, and in doFinally releases latches and in-flight marks. A cached entry is
 * returned only if it is valid and belongs to the current uin, and in-flight marks expire after
 * two minutes or when the main-process IPC connection drops.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.url

import android.text.TextUtils
import com.tencent.blackkey.backend.adapters.ipc.IpcClient
import com.tencent.blackkey.backend.adapters.ipc.annotations.MultipleProcess
import com.tencent.blackkey.backend.frameworks.login.LoginHelper
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.streaming.common.ISongUrlManager
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logging.Logger
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@MultipleProcess
@Implementation
class SongUrlManager : ISongUrlManager {

    companion object {
        private const val TAG = "SongUrlManager"

        /**
         * Joins every fileKey with " , ", keeping a trailing separator, for log output only. If
         * iteration throws, whatever text was already appended is kept and "error (size: n)" is
         * added after it.
         */
        private fun getSongName(collection: Collection<FetchInfo>): String {
            val builder = StringBuilder("")
            try {
                collection.forEach {
                    builder.append(it.fileKey)
                    builder.append(" , ")
                }
            } catch (e: Throwable) {
                try {
                    builder.append("error (size: ")
                    builder.append(collection.size)
                    builder.append(")")
                } catch (e: Throwable) {
                }
            }
            return builder.toString()
        }

        private fun noOp() {}

        private fun getFileName(playUrl: String): String? {
            // Takes everything after the last '/' before the query and strips the query. For
            // example, "a\b/c.m4a?x=1" becomes "c.m4a". Without any '/', lastIndexOf gives -1, so
            // the whole string is used.
            val url = playUrl.replace("\\", "/")
            if (TextUtils.isEmpty(url)) {
                return null
            }
            var fileName: String? = null
            val index = url.substringBefore("?").lastIndexOf("/") + 1
            try {
                val tempName = url.substring(index)
                val queryIndex = tempName.indexOf("?")
                fileName = if (queryIndex != -1) tempName.substring(0, queryIndex) else tempName
            } catch (ignore: Throwable) {
            }

            return fileName
        }
    }

    /**
     * The listener is registered only when IPC is enabled, but onDestroy removes it
     * unconditionally.
     */
    override fun onCreate(context: ModularContext) {
        if (IpcClient.isEnabled()) {
            IpcClient.addConnectListener(mainProcessIpcListener)
        }
    }

    override fun onDestroy(context: ModularContext) {
        IpcClient.removeConnectListener(mainProcessIpcListener)
    }

    /**
     * Keyed by fileKey and holding at most 1000 entries, evicting the oldest inserted. Access is
     * guarded by cacheAndUserLock.
     */
    private val cacheMap: MutableMap<String, SongUrlInfo> = MaxSizeHashMap(1000)
    private val cacheAndUserLock = Any()
    /**
     * File keys with a request in flight, guarded by locking on the map itself. An entry counts as
     * in flight only for two minutes after its FetchInfo was created (see isFetchingLocked).
     */
    private val fetchingFileNameMap = HashMap<String, FetchInfo>()
    /**
     * One latch per blocked fetch caller. Several callers for the same key each add their own
     * latch, and clearLatch releases all of them at once.
     */
    private val fetchWaitLatches = ConcurrentHashMap<String, MutableList<CountDownLatch>>()
    private val errorTracker = UrlErrorTracker()

    /**
     * Examines at most size entries starting at offset, and skipped entries (cached, empty key or
     * in flight) still count. For example, offset 2 and size 3 on a 10-item list examines indices
     * 2, 3 and 4. An offset at or past the end yields an empty list and an immediately completed
     * Completable.
     */
    override fun prefetch(
        songInfoList: List<QQMusicStreamingExtraArgs>,
        offset: Int,
        size: Int,
        download: Boolean
    ): Completable {
        val needPrefetchList = ArrayList<FetchInfo>()
        synchronized(fetchingFileNameMap) {
            val max = songInfoList.size
            var count = 0
            for (i in offset until max) {
                if (count >= size) {
                    break
                }
                count++
                val fetchInfo = FetchInfo(songInfoList[i])
                val songUrlInfo = getFromCache(fetchInfo)
                if (songUrlInfo != null) {
                    continue
                }
                val fileName = fetchInfo.fileKey
                if (TextUtils.isEmpty(fileName)) {
                    continue
                }
                if (isFetchingLocked(fileName)) {
                    Logger.i(TAG, "[prefetch] %s is under fetching. skip.", fileName)
                    continue
                }
                needPrefetchList.add(fetchInfo)
            }
        }

        if (needPrefetchList.isEmpty()) {
            return Completable.complete()
        }

        Logger.i(TAG, "[prefetch] start request: $needPrefetchList")
        // Always requests from position 0; the response body is discarded and only completion or
        // error reaches the caller.
        return request2(needPrefetchList, download = download, offset = 0)
            .ignoreElement()
    }

    @Throws(CantGetUrlException::class)
    override fun fetch(
        songInfo: QQMusicStreamingExtraArgs,
        fetchExtraParam: FetchExtraParam,
        download: Boolean
    ): ISongUrlInfo {
        Logger.i(TAG, "[fetch] enter. song: $songInfo")
        val now = System.currentTimeMillis()
        val fetchInfo = FetchInfo(songInfo)
        val fileName = fetchInfo.fileKey
        if (TextUtils.isEmpty(fileName)) {
            Logger.e(TAG, "[fetch] can't get fileName. return null!")
            throw CantGetUrlException(20, "can't get fileName")
        }

        val songUrlInfo = getFromCache(fetchInfo)
        if (songUrlInfo != null) {
            Logger.i(TAG, "[fetch] hit cache. song: %s, cache: %s", songInfo, songUrlInfo)
            return songUrlInfo
        }

        // The latch is registered before the request starts, so a response that arrives
        // immediately still finds it in addToCache or doFinally and releases it, instead of
        // leaving the caller waiting for the full timeout.
        val latch = addLatch(fileName)

        val isLocked: Boolean
        synchronized(fetchingFileNameMap) { isLocked = isFetchingLocked(fileName) }

        // Errors are swallowed here so subscribe needs no error handler. Success or failure is
        // judged afterwards purely by whether the cache now holds a usable entry. When another
        // request is in flight, this caller just waits for that request to release its latch.
        if (!isLocked) {
            request2(listOf(fetchInfo), download = download, offset = fetchExtraParam.downloadFrom)
                .onErrorResumeNext(Maybe.empty())
                .subscribe()
        } else {
            Logger.i(TAG, "[fetch] under fetching already. do not request.")
        }

        try {
            Logger.i(TAG, "[fetch] awaiting... filename: %s, song: %s", fileName, songInfo)
            // The boolean from await, which tells whether it timed out, is ignored. Timeout,
            // release and interruption all fall through to the same cache lookup below.
            latch.await(fetchExtraParam.timeout, fetchExtraParam.timeUnit)
        } catch (ie: InterruptedException) {
            Logger.e(TAG, "[fetch] interrupted!", ie)
        } finally {
            // Removes and counts down every latch registered for this key, so other callers
            // waiting on the same file are released as well.
            clearLatch(fileName)
        }

        val result = getFromCache(fetchInfo)
        errorTracker.onFetchContinue(fileName, result != null)

        if (result == null) {
            // 1 is passed as the default code, used when the tracker has nothing recorded for this
            // file.
            val errorCode = errorTracker.getErrorCode(fetchInfo, 1)
            Logger.e(TAG, "[fetch] still no result! song: $songInfo")
            throw CantGetUrlException(errorCode, "获取链接返回失败")
        }

        val timeSpent = System.currentTimeMillis() - now
        Logger.i(TAG, "[fetch] got result! song: $songInfo, time: $timeSpent")
        return result
    }

    /**
     * The get-or-create and append happen under one lock, because ConcurrentHashMap alone would
     * not make changing the stored ArrayList atomic.
     */
    private fun addLatch(fileName: String): CountDownLatch {
        Logger.i(TAG, "[addLatch] $fileName")
        val latch = CountDownLatch(1)
        synchronized(fetchWaitLatches) {
            val latchList = fetchWaitLatches[fileName] ?: ArrayList()
            latchList.add(latch)
            fetchWaitLatches[fileName] = latchList
        }
        return latch
    }

    /**
     * The list is removed under the lock and counted down outside it. Calling this for a key with
     * no waiters, or a second time for the same key, does nothing. addToCache and doFinally both
     * call it for the same keys.
     */
    private fun clearLatch(fileName: String) {
        Logger.i(TAG, "[clearLatch] $fileName")
        val latches: List<CountDownLatch>?
        synchronized(fetchWaitLatches) {
            latches = fetchWaitLatches.remove(fileName)
        }
        (latches ?: emptyList()).forEach {
            it.countDown()
        }
    }

    /**
     * The URL is reduced by getFileName to its last path segment, and that segment is used as the
     * cache key. So an entry is removed only when that segment equals the fileKey it was stored
     * under.
     */
    override fun invalidateCache(streamUrl: String?) {
        if (TextUtils.isEmpty(streamUrl)) {
            return
        }
        synchronized(cacheAndUserLock) {
            val fileName = getFileName(streamUrl!!)
            Logger.i(TAG, "[invalidateCache] cache removed: ${cacheMap.remove(fileName)}")
        }
    }

    private fun getErrorCode(songInfo: QQMusicStreamingExtraArgs, defaultValue: Int): Int {
        return errorTracker.getErrorCode(FetchInfo(songInfo), defaultValue)
    }

    /**
     * A LinkedHashMap is in insertion order by default, so the entry evicted is the oldest one
     * inserted, not the least recently read. The put that raises the size to 1001 drops the eldest
     * entry.
     */
    class MaxSizeHashMap<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>() {

        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
            return size > maxSize
        }
    }

    /**
     * The start time is taken at construction, so a FetchInfo placed into fetchingFileNameMap
     * measures the two-minute in-flight window from when it was created.
     */
    class FetchInfo(val extraArgs: QQMusicStreamingExtraArgs) {
        internal val fetchStartTime: Long = System.currentTimeMillis()

        val fileKey: String = extraArgs.getFileName()

        override fun toString(): String {
            return "FetchInfo{" +
                    "fetchStartTime=" + fetchStartTime +
                    ", extraArgs=" + extraArgs +
                    '}'
        }
    }

    /**
     * The caller must hold the fetchingFileNameMap lock. A record counts only within 120000 ms of
     * its start time. For example, one started 130 s ago returns false, so a new request may be
     * issued for that key.
     */
    private fun isFetchingLocked(fileName: String): Boolean {
        val fetchInfo = fetchingFileNameMap[fileName] ?: return false
        // 2分钟
        return System.currentTimeMillis() - fetchInfo.fetchStartTime <= 2 * 60 * 1000L
    }

    /**
     * On disconnect all in-flight marks are dropped, so later fetch and prefetch calls start new
     * requests instead of skipping these keys.
     */
    private val mainProcessIpcListener = object : IPC.IPCConnectListener {
        override fun onConnected() {
        }

        override fun onDisconnected() {
            Logger.w(TAG, "[onDisconnected] main process disconnected. clear fetching record!")
            synchronized(fetchingFileNameMap) {
                fetchingFileNameMap.clear()
            }
        }
    }

    /**
     * Uses the IPC service's user uin, which is an empty string when there is no user. If the
     * service call throws, it falls back to the local uin from LoginHelper. Because JVM monitors
     * are reentrant, callers already holding cacheAndUserLock can call this.
     */
    private fun getUin(): String {
        return synchronized(cacheAndUserLock) {
            try {
                val runtime = IpcClient.service()
                return@synchronized runtime.user?.uin ?: ""
            } catch (t: Throwable) {
            }

            return LoginHelper(BaseContext.appContext()).localUin()
        }
    }

    /**
     * The entry and the current uin are read under one lock. An entry stored for a different uin
     * is treated as a miss rather than deleted, so switching accounts simply stops old entries
     * from being served.
     */
    private fun getFromCache(fetchInfo: FetchInfo): SongUrlInfo? {
        val songUrlInfo: SongUrlInfo?
        val currentUin: String
        synchronized(cacheAndUserLock) {
            songUrlInfo = cacheMap[fetchInfo.fileKey]
            currentUin = getUin()
        }

        if (songUrlInfo == null) {
            return null
        }

        if (!songUrlInfo.isValid()) {
            return null
        }

        if (songUrlInfo.uin != currentUin) {
            return null
        }

        return songUrlInfo
    }

    private fun request2(
        fetchInfoList: Collection<FetchInfo>,
        download: Boolean,
        offset: Int
    ): Maybe<SongUrlProtocol.RespGson> {
        val uin = getUin()
        // The tracker is told about the request before the empty-list check, so it also sees empty
        // requests.
        val requestPack = errorTracker.onRequest(fetchInfoList, offset, uin)

        Logger.i(TAG, "[request] enter. fetchInfoList: ${getSongName(fetchInfoList)}")

        if (fetchInfoList.isEmpty()) {
            Logger.i(TAG, "[request] empty request. return empty.")
            return Maybe.empty()
        }

        val downloadFrom: Int = offset

        return SongUrlProtocol.instance.run {
            val reqGson = SongUrlProtocol.ReqGson(ArrayList(fetchInfoList), uin, downloadFrom)
            val obs = if (download) {
                download(reqGson)
            } else {
                fetch(reqGson)
            }

            // Keys are marked in flight on subscription rather than when the Maybe is built. A
            // resubscription triggered by retryWhen passes through here again and marks them
            // again.
            obs.doOnSubscribe {
                synchronized(fetchingFileNameMap) {
                    fetchInfoList.forEach {
                        val key = it.fileKey
                        if (!TextUtils.isEmpty(key)) {
                            fetchingFileNameMap[key] = it
                        }
                    }
                }
            }
                .retryWhen(RetryWithDelay(1, 500))
                .doOnSuccess {
                    // If the account changed while the request was running, the exception turns
                    // this success into an error. That keeps responses for another user out of the
                    // cache and routes the case through doOnError to the tracker.
                    synchronized(cacheAndUserLock) {
                        val currentUin = getUin()
                        if (uin != currentUin) {
                            val errorMsg =
                                "uin not match! abandon this response! currentUin: $currentUin, now: $uin"
                            throw RuntimeException(errorMsg)
                        }

                        errorTracker.onResponse(requestPack, it)
                        addToCache(it, uin)
                    }
                }
                .doOnError {
                    Logger.e(TAG, "[request] failed! pack: $requestPack", it)
                    errorTracker.onError(requestPack, it)
                }
                .doFinally {
                    // Runs after success, error or disposal. It releases waiters and in-flight
                    // marks for every requested key, including keys that the response did not
                    // contain.
                    Logger.i(TAG, "[request] clearAwaiting")

                    fetchInfoList.map { it.fileKey }
                        .let {
                            it.forEach { clearLatch(it) }

                            synchronized(fetchingFileNameMap) {
                                it.forEach { fetchingFileNameMap.remove(it) }
                            }
                        }
                }
                .toMaybe()
        }
    }

    /**
     * Called from doOnSuccess with cacheAndUserLock held. Each item's waiters are released as soon
     * as that item has been handled.
     */
    private fun addToCache(response: SongUrlProtocol.RespGson, uin: String) {
        Logger.i(TAG, "[request] got response. adding to cache. size: ${response.items.size}, uin: $uin")

        response.items.forEach {
            Logger.i(TAG, "[request] handling entry: $it")
            addEntryToCache(it, response, uin)
            clearLatch(it.fileName)
        }

        Logger.i(TAG, "[request] done adding to cache.")
    }

    /**
     * An item lacking a file name, wifi URL or flow URL returns false and leaves the cache
     * unchanged. Otherwise it replaces any entry under the same file name.
     */
    private fun addEntryToCache(
        item: SongUrlProtocol.RespUrlItem,
        response: SongUrlProtocol.RespGson,
        uin: String
    ): Boolean {
        val fileName = item.fileName
        if (TextUtils.isEmpty(fileName)) {
            Logger.w(TAG, "[request] empty filename in response! mid: ${item.mid}")
            return false
        }

        if (TextUtils.isEmpty(item.wifiUrl)) {
            Logger.w(TAG, "[request] empty wifi url in response! filename: ${item.fileName}")
            return false
        }

        if (TextUtils.isEmpty(item.flowUrl)) {
            Logger.w(TAG, "[request] empty flow url in response! filename: ${item.fileName}")
            return false
        }

        val songUrlInfo = SongUrlInfo(uin, fileName, item, response.serverTime)
        Logger.i(TAG, "[request] add to cache: ${songUrlInfo}")
        cacheMap[fileName] = songUrlInfo

        return true
    }

    /**
     * retryCount lives on the instance and is never reset, so it counts failures across all
     * resubscriptions handled by this object. request2 creates a fresh instance on every call.
     */
    private class RetryWithDelay(
        private val maxRetries: Int,
        private val retryDelayMillis: Int
    ) :
        Function<Flowable<Throwable>, Publisher<*>> {

        private var retryCount: Int = 0

        override fun apply(attempts: Flowable<Throwable>): Publisher<*> {
            return attempts
                .flatMap(Function<Throwable, Flowable<*>> { throwable ->
                    if (++retryCount <= maxRetries) {
                        Logger.w(
                            TAG,
                            "get error, it will try after " + retryDelayMillis + " millisecond, retry count "
                                + retryCount
                        )
                        // Emitting from the timer makes retryWhen resubscribe upstream after the
                        // delay. Once the count passes maxRetries, the error is re-emitted and
                        // retrying stops.
                        Flowable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
                    } else Flowable.error<Any>(throwable)
                })
        }
    }
}
