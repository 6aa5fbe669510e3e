/*
 * Runs a radio-style play session whose list is filled by remote searches, not edited directly by
 * callers. Setting sessionId or calling updateSession loads or creates a PlaySessionInfo and saves
 * it through playHistoryDao on the scheduler. It then starts a search when few items remain ahead
 * of the current index and notifies PlaylistListener objects. Search responses are merged by
 * radioCacheStore, saved and broadcast as content-change events, while SessionCallback objects
 * hear when a search starts, succeeds or fails. loadMore and insertMedia push into
 * loadMoreSubject, whose one subscription reruns the buffer check with Append.
 */
package com.tencent.blackkey.player.session.radio

import app.playback.MediaActionRequest
import app.playlist.control.PlaylistController
import app.playlist.control.PlaylistListener
import app.playlist.control.PrepareState
import app.playlist.control.RecentSessionProvider
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.persistence.MediaPlayDatabase
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.entity.PlaySessionInfo
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent

/**
 * 管理电台播放
 */
class RadioPlaySessionControl(
    private val recentSessionSource: RecentSessionProvider,
    private val searchRequestFactory: (Long) -> RadioSource,
    private val statisticsReporter: MediaActionRequest,
    private val radioCacheStore: RadioCacheStore,
    private val playDatabase: MediaPlayDatabase,
    private val scheduler: Scheduler
) : PlaylistController {
    // 电台的模式是固定的，设置无效
    override var shiftMode: Int
        get() = 2
        set(value) {}

    override var repeatMode: Int
        get() = 3
        set(value) {}

    /**
     * Stays uninitialized until sessionId is set or updateSession runs; members that test
     * isInitialized fall back to 0, -1 or an empty list, while the others throw on lateinit access
     * before then.
     */
    private lateinit var playSessionInfo: PlaySessionInfo
    override var sessionId: Long
        get() = if (::playSessionInfo.isInitialized) playSessionInfo.id else 0L
        set(value) {
            // A zero id is ignored entirely: no state change, no load and no events.
            if (value != 0L) {
                requestedSessionId = value

                // requestedSessionId is assigned just above, so this PREPARING event already
                // carries the new id.
                setPlayState(PrepareState.PREPARING)
                // Looks up a stored session with find(value, 3); if none exists, a fresh
                // PlaySessionInfo is created and inserted inside the same transaction, with sync =
                // true.
                runOnScheduler({
                    playSessionInfo =
                            playDatabase.playHistoryDao.find(
                                    value,
                                    3
                            )
                                    ?: newPlaySessionInfo(value).also {
                                        playDatabase.playHistoryDao.insert(
                                                it
                                        )
                                    }
                }, true)
                // Refresh only starts a search if searchRadioIfNeeded finds three or fewer items
                // from the current index onward.
                searchRadioIfNeeded(SearchAction.Refresh)

                // Subscribes only once; later calls do nothing while loadMoreDisposable is
                // non-null.
                subscribeLoadMore()
                setPlayState(PrepareState.PREPARED)

                val playList = playSessionInfo.playList
                val mediaWindow = buildMediaWindow()
                val contentChangedEvent = PlayListContentChangedEvent(
                        value,
                        0,
                        playList.currentIndex,
                        playList.mediaList,
                        mediaWindow
                )
                // Old and new values are the same stored mode, so listeners receive the loaded
                // state rather than a transition.
                val shiftModeChangedEvent = PlayListShiftModeChangedEvent(
                        value,
                        playSessionInfo.shiftMode,
                        playSessionInfo.shiftMode,
                        mediaWindow
                )
                val repeatModeChangedEvent = PlayListRepeatModeChangedEvent(
                        value,
                        playSessionInfo.repeatMode,
                        playSessionInfo.repeatMode
                )

                // Each listener gets all three events in this order before the next listener is
                // called.
                eventListeners.forEachItem { listener ->
                    listener.onContentChanged(contentChangedEvent)
                    listener.onShiftModeChanged(shiftModeChangedEvent)
                    listener.onRepeatModeChanged(repeatModeChangedEvent)
                }
            }
        }

    /**
     * Id reported in PlaySessionStateEvent; set before PREPARING so state events name the session
     * being prepared.
     */
    private var requestedSessionId: Long = 0L
    private var searchDisposable: Disposable? = null
    private var loadMoreDisposable: Disposable? = null
    private val loadMoreSubject = BehaviorSubject.create<Boolean>()
    /**
     * Threshold for searchRadioIfNeeded: the search is skipped only while mediaCount -
     * currentIndex is greater than this value.
     */
    private var bufferSize = 3

    interface SessionCallback {
        fun onSearchStarted(sessionId: Long)
        fun onSearchSucceeded(sessionId: Long, response: RadioSource.RadioResponse)
        fun onSearchFailed(sessionId: Long, error: Throwable)
    }

    /**
     * Returns the live list itself, so callers register SessionCallback objects by adding to it.
     */
    fun getSessionCallbacks() = sessionCallbacks
    private val sessionCallbacks = ObservableList<SessionCallback>()

    fun refresh() {
        L.debug(TAG, "[refresh]")
        // Does nothing until a session with a nonzero id exists; unlike searchRadioIfNeeded it
        // skips the buffer check and the Loading check and always restarts the search with
        // Refresh.
        if (::playSessionInfo.isInitialized && playSessionInfo.id != 0L) {
            searchRequestFactory(sessionId).run {
                startRadioSearch(this, playSessionInfo.id, SearchAction.Refresh)
            }
        }
    }

    fun loadMore() {
        L.debug(TAG, "[loadMore]")
        // Only emits; the search runs on the scheduler through the subscription from
        // subscribeLoadMore. Because loadMoreSubject is a BehaviorSubject, an emission made before
        // that subscription is replayed when it is created.
        loadMoreSubject.onNext(true)
    }

    override fun addListener(listener: PlaylistListener) {
        eventListeners.add(listener)
    }

    override fun removeListener(listener: PlaylistListener) {
        eventListeners.remove(listener)
    }

    override fun getSize(): Int {
        // -1 means no session has been loaded yet.
        return if (::playSessionInfo.isInitialized) playSessionInfo.playList.mediaCount else -1
    }

    override fun getMediaList() = if (::playSessionInfo.isInitialized) playSessionInfo.playList.mediaList else emptyList()
    /**
     * With a count of 1, directions -1 and 1 go through previous/next with byUser false, and 0
     * returns the current item.
     */
    override fun get(direction: Int) = peekMedia(
            direction,
            1,
            false
    )

    override fun getMediaAt(direction: Int, count: Int) = peekMedia(
            direction,
            count,
            false
    )

    override fun getStatistics() = playSessionInfo.statistics

    override fun updateSession(sessionId: Long, playList: PlayListInfo, statistics: PlaySessionInfo.Statistics) {

        // Zero is rejected here, while the sessionId setter silently ignores it.
        if (sessionId == 0L) {
            throw IllegalArgumentException("sessionId can't be zero!")
        }

        // Compared with the new id to decide whether the loaded session is reused or replaced.
        val oldSessionId = recentSessionSource.recentSessionId()

        requestedSessionId = sessionId

        setPlayState(PrepareState.PREPARING)

        val action: SearchAction
        // Reuse path: only the current item survives. Example: list [a, b, c, d] with currentIndex
        // 2 becomes [c] with currentIndex 0, and the search Refreshes from there.
        if (::playSessionInfo.isInitialized && oldSessionId == sessionId) {
            playSessionInfo.statistics.copyFrom(statistics)

            playSessionInfo.playList.apply {
                // Read before clear() because mediaAt looks into the list that is about to be
                // emptied.
                val currentMediaInfo = mediaAt(currentIndex)

                mediaList.apply {
                    clear()
                    currentMediaInfo?.run {
                        add(currentMediaInfo)
                    }
                }
                currentIndex = 0
            }

            runOnScheduler({
                if (oldSessionId != sessionId) {
                    playDatabase.playHistoryDao.delete(playSessionInfo.id)
                }

                playDatabase.playHistoryDao.insert(playSessionInfo)
            }, true)

            action = SearchAction.Refresh
        } else {
            // A new session gets the copied statistics but an empty play list, hence Replace.
            val newSessionInfo = newPlaySessionInfo(sessionId).apply {
                this.statistics.copyFrom(statistics)
            }

            runOnScheduler({
                if (oldSessionId != sessionId) {
                    playDatabase.playHistoryDao.delete(newSessionInfo.id)
                }

                playDatabase.playHistoryDao.insert(newSessionInfo)
            }, true)

            // Assigned after the save is scheduled; the save block captures newSessionInfo
            // directly rather than reading this field.
            playSessionInfo = newSessionInfo

            action = SearchAction.Replace
        }
        searchRadioIfNeeded(action)

        subscribeLoadMore()

        setPlayState(PrepareState.PREPARED)

        // Listeners get the whole list in one content event; the buffer search just started
        // reports its own event when it returns.
        playSessionInfo.playList.run {
            val mediaWindow = buildMediaWindow()
            val packageChangedEvent = PlayListContentChangedEvent(
                    sessionId,
                    0,
                    currentIndex,
                    mediaList,
                    mediaWindow
            )
            eventListeners.forEachItem {
                it.onContentChanged(packageChangedEvent)
            }
        }
    }

    private fun newPlaySessionInfo(id: Long) = PlaySessionInfo(id)

    /**
     * Three entries for offsets -1, 0 and 1, each peeked with count 1 and byUser true, so index 0
     * is the previous item, 1 the current and 2 the next.
     */
    private fun buildMediaWindow(): List<PlayMediaInfo?> {
        return (-1..1).map { peekMedia(it, 1, true) }
    }

    override fun insertMedia(playMediaInfo: PlayMediaInfo, byUser: Boolean, requestPlay: Boolean): Boolean {
        playSessionInfo.playList.run {
            // Captured before insert so the index event can report both the old and the new
            // position.
            val oldIndex = currentIndex
            val r = insert(playMediaInfo)

            // Rechecks the buffer with Append after the list has changed.
            loadMoreSubject.onNext(true)

            val newIndex = currentIndex
            val size = mediaCount
            val packageChangedEvent = PlayListIndexChangedEvent(
                    sessionId,
                    oldIndex,
                    newIndex,
                    size,
                    playMediaInfo,
                    byUser,
                    buildMediaWindow(),
                    requestPlay
            )
            eventListeners.forEachItem {
                it.onIndexChanged(packageChangedEvent)
            }

            // Saves only the new index through playSessionDao, with the default sync = false,
            // which selects e() instead of c().
            runOnScheduler({
                playDatabase.playSessionDao.updateIndex(id, currentIndex)
            })

            return r
        }
    }

    /**
     * Mode 1 inserts right after the current item and mode 2 appends; the returned value is the
     * insertion point. Example: currentIndex 4 with mode 1 gives 5; mediaCount 10 with mode 2
     * gives 10.
     */
    override fun addMediaList(mode: Int, playMediaInfoList: List<PlayMediaInfo>): Int {
        val playListInfo = getPlayListInfo()

        // Remembered so the event can report this item's position after the insertion has shifted
        // the list.
        val indexInfo = playListInfo.mediaAt(playListInfo.currentIndex)
        val insertionPoint = when (mode) {
            3 -> throw IllegalArgumentException("AppendMode.replace is not supported in addMedia!")
            2 -> playListInfo.mediaCount
            1 -> playListInfo.currentIndex + 1
            else -> throw IllegalArgumentException("unknown mode: $mode")
        }
        playListInfo.mediaList.addAll(insertionPoint, playMediaInfoList)

        runOnScheduler({
            playDatabase.playHistoryDao.insert(playSessionInfo)
        }, true)

        val packageChangedEvent = PlayListContentChangedEvent(
                sessionId,
                0,
                playListInfo.mediaList.indexOf(indexInfo),
                playListInfo.mediaList,
                buildMediaWindow()
        )

        eventListeners.forEachItem {
            it.onContentChanged(packageChangedEvent)
        }

        return insertionPoint
    }

    override fun updateMediaList(mediaList: List<PlayMediaInfo>) {
        throw RuntimeException("电台不支持修改列表")
    }

    /**
     * Listeners hear only real changes, so repeating the same state sends nothing.
     */
    fun setPlayState(newState: PrepareState) {
        val lastPlayState = playState
        if (lastPlayState != newState) {
            playState = newState
            eventListeners.forEachItem {
                it.onPlaySessionStateChanged(PlaySessionStateEvent(requestedSessionId, lastPlayState, newState))
            }
        }
    }

    override fun release() {
        // Both subscriptions are disposed and listeners removed before the UNINITIALIZED event, so
        // that event reaches no listener.
        loadMoreDisposable?.dispose()
        searchDisposable?.dispose()

        eventListeners.clear()

        setPlayState(PrepareState.UNINITIALIZED)
    }

    enum class SearchAction {
        Append,
        Refresh,
        Replace
    }

    /**
     * Example with bufferSize 3: mediaCount 10 and currentIndex 6 leave 4, which is greater than
     * 3, so it returns; at currentIndex 7 only 3 remain and a search may start.
     */
    private fun searchRadioIfNeeded(action: SearchAction) {
        L.debug(TAG, "[searchRadioIfNeeded] enter. action: $action")
        val size = playSessionInfo.playList.mediaCount
        val i = playSessionInfo.playList.currentIndex
        if (size - i > bufferSize) {
            L.debug(TAG, "[searchRadioIfNeeded] buffer is enough. id: ${sessionId}, size: $size, index: $i, remaining: ${size - i - 1}")
            return
        }

        val id = sessionId
        // A source is obtained from searchRequestFactory for the id; while its state is Loading no
        // second search is started.
        searchRequestFactory(id).run {
            when {
                state == RadioSource.LoadState.Loading -> {
                    // 上一个请求还没完成，等着吧
                    L.debug(TAG, "[searchRadioIfNeeded] has been loading. id: ${playSessionInfo.id}")
                }
                else -> {
                    L.debug(TAG, "[searchRadioIfNeeded] start searching. id: $id, size: $size, index: $i")
                    startRadioSearch(this, id, action)
                }
            }
        }
    }

    private fun startRadioSearch(searchRequest: RadioSource, id: Long, action: SearchAction) {
        // Only one search subscription is kept; starting a new one drops the previous
        // subscription.
        searchDisposable?.dispose()
        sessionCallbacks.forEachItem {
            it.onSearchStarted(id)
        }
        // Both handlers compare the captured id with the current sessionId, so a response or error
        // that arrives after a session switch changes nothing and notifies no callback.
        searchDisposable = searchRequest
                .observeResponses()
                .subscribe({ resp ->
                    if (id == sessionId) {
                        L.debug(TAG, "[searchRadioIfNeeded] got resp: ${resp.list.size}. preload: ${resp.preload}")

                        // radioCacheStore merges the response into playSessionInfo according to
                        // action; the merged session is then saved and broadcast to listeners and
                        // callbacks.
                        radioCacheStore.applyResponse(
                                action,
                                resp,
                                playSessionInfo,
                                statisticsReporter
                        )

                        runOnScheduler({
                            playDatabase.playHistoryDao.insert(playSessionInfo)
                        }, true)

                        val packageChangedEvent = PlayListContentChangedEvent(
                                id,
                                0,
                                playSessionInfo.playList.currentIndex,
                                playSessionInfo.playList.mediaList,
                                buildMediaWindow()
                        )

                        eventListeners.forEachItem {
                            it.onContentChanged(packageChangedEvent)
                        }

                        sessionCallbacks.forEachItem {
                            it.onSearchSucceeded(id, resp)
                        }
                    } else {
                        L.debug(TAG, "[searchRadioIfNeeded] id has been changed. resp: $id, session: ${sessionId}")
                    }
                }, { error ->
                    if (id == sessionId) {
                        L.error(TAG, error, "[searchRadioIfNeeded] got error")

                        sessionCallbacks.forEachItem {
                            it.onSearchFailed(id, error)
                        }
                    } else {
                        L.warn(TAG, error, "[searchRadioIfNeeded] got error but id has been changed. resp: $id, session: ${sessionId}")
                    }
                })
    }


    override fun clearAll() {
        // The content event reports index -1 and an empty window to match the emptied list.
        getPlayListInfo().mediaList.clear()

        eventListeners.forEachItem {
            it.onContentChanged(
                    PlayListContentChangedEvent(
                            sessionId,
                            0,
                            -1,
                            emptyList(),
                            emptyList()
                    )
            )
        }

        // Clears every table of playDatabase, not only this session's rows, using the default sync
        // = false.
        runOnScheduler({
            playDatabase.clearAllTables()
        })
    }

    override fun findByPlayMediaId(mediaId: Long): PlayMediaInfo? {
        playSessionInfo.playList.run {
            // Locks on the PlayListInfo object, the same monitor used by getIndexAfter and
            // peekMedia.
            synchronized(this) {
                return mediaList.find {
                    it.id == mediaId
                }
            }
        }
    }

    override fun getIndexAfter(offset: Int): Int {
        getPlayListInfo().run {
            synchronized(this) {
                return indexAfter(
                        offset,
                        1
                )
            }
        }
    }

    /**
     * Offset must be -1, 0 or 1. With byCount above 1, -1 and 1 resolve through indexAfter(offset,
     * byCount); with byCount 1 they call previous or next with byUser; 0 always resolves through
     * indexAfter.
     */
    private fun peekMedia(offset: Int, byCount: Int, byUser: Boolean): PlayMediaInfo? {
        getPlayListInfo().run {
            synchronized(this) {
                return when (offset) {
                    -1 -> if (byCount > 1) mediaAt(
                            indexAfter(
                                    offset,
                                    byCount
                            )
                    ) else previous(byUser)
                    0 -> mediaAt(
                            indexAfter(
                                    offset,
                                    byCount
                            )
                    )
                    1 -> if (byCount > 1) mediaAt(
                            indexAfter(
                                    offset,
                                    byCount
                            )
                    ) else next(byUser)
                    else -> throw IllegalArgumentException("unsupported direction: $offset")
                }
            }
        }
    }

    /**
     * Starts UNINITIALIZED; setPlayState moves it to PREPARING and PREPARED during session setup.
     */
    private var playState: PrepareState = PrepareState.UNINITIALIZED
    private val eventListeners = ObservableList<PlaylistListener>()

    private fun getPlayListInfo() = playSessionInfo.playList

    /**
     * Emissions are observed on the scheduler, so each loadMore or insertMedia call runs
     * searchRadioIfNeeded with Append there.
     */
    private fun subscribeLoadMore() {
        if (loadMoreDisposable == null) {
            loadMoreDisposable = loadMoreSubject
                    .observeOn(scheduler)
                    .subscribe {
                        searchRadioIfNeeded(SearchAction.Append)
                    }
        }
    }

    /**
     * Runs body on the scheduler inside a database transaction; sync = true selects c() and the
     * default selects e().
     */
    private fun runOnScheduler(body: () -> Unit, sync: Boolean = false) {
        Completable
                .fromCallable {
                    try {
                        // If body throws, setTransactionSuccessful is skipped, but the finally
                        // block still calls endTransaction.
                        playDatabase.beginTransaction()
                        body.invoke()
                        playDatabase.setTransactionSuccessful()
                    } finally {
                        playDatabase.endTransaction()
                    }
                }
                .subscribeOn(scheduler)
                .run {
                    when (sync) {
                        true -> c()
                        else -> e()
                    }
                }
    }

    companion object {
        private const val TAG = "RadioPlaySessionControl"
    }

}
