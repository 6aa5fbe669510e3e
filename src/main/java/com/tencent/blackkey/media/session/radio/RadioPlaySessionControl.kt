/*
 * Runs a radio-style play session whose list grows by fetching media from a per-session loader
 * instead of being edited by callers. initSession or resumeOrInitiate first sets the working
 * session and stores its PlaySessionInfo through blocking database transactions. Each then runs a
 * first search and starts a daemon that re-checks the buffer whenever searchSignal fires, from
 * updateIndex or requestLoadMore. The arranger merges each search result into the session, which
 * is saved and announced to PlaySessionListener subscribers with a three-item window.
 * radioListener reports separately when loading starts, succeeds or fails.
 */
package com.tencent.blackkey.media.session.radio

import android.net.Uri
import com.tencent.blackkey.common.utils.Event
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.persistence.MediaPlayDatabase
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import media.engine.playback.core.control.PlaybackControl
import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.entity.PlaySessionInfo
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import dordara.paradox.modules.media.list.PlayListProvider
import dordara.paradox.modules.media.list.PlaySessionControl
import dordara.paradox.modules.media.list.PlaySessionListener
import dordara.paradox.modules.media.list.PlayState

/**
 * Most members read the lateinit playSessionInfo, so initSession or resumeOrInitiate must run
 * first; getSessionId and refreshNow check for initialization themselves.
 */
class RadioPlaySessionControl(
    private val sessionInfoProvider: PlayListProvider,
    private val getLoader: (Long) -> PlayMediaLoader,
    private val playbackControl: PlaybackControl,
    private val arranger: IPlayListArranger,
    private val db: MediaPlayDatabase,
    private val scheduler: Scheduler
) : PlaySessionControl {

    companion object {
        private const val TAG = "RadioPlaySessionControl"
        /**
         * Default for radioBufferSize; with 3, a search starts once size minus currentIndex is 3
         * or less.
         */
        private const val RADIO_BUFFER_SIZE = 3
    }

    /**
     * Callbacks fired through radioListener around each loader request; onLoaded and
     * onLoadingError fire only while the request's id still matches the current session.
     */
    interface Listener {
        fun beforeLoading(id: Long)
        fun onLoaded(id: Long, resp: PlayMediaLoader.Response)
        fun onLoadingError(id: Long, e: Throwable)
    }

    /**
     * Passed to arranger.arrange to choose how a response is merged: initSession uses Replace for
     * a new session and Refresh for a restarted one, resumeOrInitiate and refreshNow use Refresh,
     * and the daemon uses Append.
     */
    enum class ActionAfterSearch {
        Append, Refresh, Replace
    }

    /**
     * Set at the start of initSession and resumeOrInitiate and carried by state events, so it can
     * differ from sessionId, which is read from playSessionInfo.
     */
    private var workingSessionId = 0L
    private var playState: PlayState = PlayState.UNINITIALIZED
    private val listeners = Event<PlaySessionListener>()
    /**
     * A BehaviorSubject keeps the latest value, so the daemon subscribed in watchRadio receives a
     * signal emitted before it subscribed.
     */
    private val searchSignal = BehaviorSubject.create<Boolean>()
    /**
     * The in-flight loadMore subscription; it is disposed before each new search and on release,
     * so only the latest request's result is handled.
     */
    private var searching: Disposable? = null
    private var radioLoadingDaemon: Disposable? = null

    var radioBufferSize = RADIO_BUFFER_SIZE

    @Suppress("LateinitUsage")
    private lateinit var playSessionInfo: PlaySessionInfo

    val radioListener = Event<Listener>()

    /**
     * Direction 1 and -1 step with next or previous, using loop for wrap-around, while 0 resolves
     * indexAt with distance and then mediaAt. It holds the play-list lock that find and getIndex
     * also use.
     */
    private fun doGet(direction: Int, distance: Int, loop: Boolean): PlayMediaInfo? {
        val playListInfo = playSessionInfo.getPlayList()

        // Any other direction throws IllegalArgumentException before the lock is taken.
        require(direction == 1 || direction == 0 || direction == -1) { "unsupported direction: $direction" }

        synchronized(playListInfo) {
            if (direction == 1) {
                return playListInfo.next(loop)
            } else if (direction == -1) {
                return playListInfo.previous(loop)
            }
            val index = playListInfo.indexAt(direction, distance)
            return playListInfo.mediaAt(index)
        }
    }

    /**
     * Fires beforeLoading, then subscribes to loadMore; the id passed in is compared with
     * sessionId when the response arrives.
     */
    private fun doSearchRadio(radio: PlayMediaLoader, id: Long, search: ActionAfterSearch) {
        searching?.dispose()
        radioListener.fire { beforeLoading(id) }
        searching = radio.loadMore().subscribe(
            Consumer {
                // responses for a session that is no longer current are dropped
                if (id == sessionId) {
                    L.i(TAG, "[searchRadioIfNeeded] got resp: ${it.list.size}. preload: ${it.isPreload}")
                    // The arranger applies the response to playSessionInfo according to the
                    // action, and the session is saved in a blocking transaction before listeners
                    // hear of the new content.
                    arranger.arrange(search, it, playSessionInfo, playbackControl)
                    invokeDbAction({ db.playHistoryDao.saveSession(playSessionInfo) }, true)
                    playListInfo.let { pl ->
                        val event = PlayListContentChangedEvent(
                            id,
                            0,
                            pl.currentIndex,
                            pl.mediaList,
                            partialList
                        )
                        listeners.fire {
                            onContentChanged(event)
                        }
                    }
                    radioListener.fire { onLoaded(id, it) }
                } else {
                    L.i(TAG, "[searchRadioIfNeeded] id has been changed. resp: $id, session: $sessionId")
                }
            },

            Consumer {
                // Errors follow the same rule as results: they are reported through onLoadingError
                // only for the current session and are otherwise just logged.
                if (id == sessionId) {
                    L.e(TAG, it, "[searchRadioIfNeeded] got error")
                    radioListener.fire { onLoadingError(id, it) }
                } else {
                    L.w(TAG, it, "[searchRadioIfNeeded] got error but id has been changed. resp: $id, session: $sessionId")
                }
            })
    }

    /**
     * A fresh session holding only the id; the caller copies statistics into it.
     */
    private fun getDefaultPlaySession(sessionId: Long) = PlaySessionInfo(sessionId)

    /**
     * Previous, current and next entries with wrap-around; none when the list is empty.
     */
    internal val partialList: List<PlayMediaInfo>
        get() = listOfNotNull(doGet(-1, 1, true), doGet(0, 1, true), doGet(1, 1, true))

    /**
     * Re-read on every access, so it follows playSessionInfo after initSession or resumeOrInitiate
     * replaces it.
     */
    private val playListInfo: PlayListInfo
        get() = playSessionInfo.getPlayList()

    // Runs the action inside a database transaction on the scheduler; waits for it to finish when blocking.
    internal fun invokeDbAction(action: () -> Unit, blocking: Boolean = false) {
        val completable = Completable
            .fromCallable {
                // endTransaction sits in finally, so if action throws, setTransactionSuccessful is
                // skipped and the transaction is rolled back rather than committed.
                try {
                    db.beginTransaction()
                    action()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            .subscribeOn(scheduler)
        // Blocking callers wait until the transaction on the scheduler finishes; otherwise the
        // work is only started.
        if (blocking) {
            completable.blockingAwait()
        } else {
            completable.subscribe()
        }
    }

    /**
     * Skips the search when the buffer is large enough or the loader is already loading. For
     * example, with buffer 3 and size 10, index 6 gives 4 > 3 and returns, while index 7 gives 3
     * and starts a search.
     */
    private fun searchAndAppendRadioIfNeeded(search: ActionAfterSearch) {
        L.i(TAG, "[searchRadioIfNeeded] enter. action: $search")
        val size = playListInfo.size
        val index = playListInfo.currentIndex

        if (size - index > this.radioBufferSize) {
            L.i(
                TAG,
                "[searchRadioIfNeeded] buffer is enough. id: $sessionId, size: $size, index: $index, remaining: ${size - index - 1}"
            )
            return
        }

        // The id is captured now so doSearchRadio can drop the response if the session changes
        // meanwhile.
        val id = sessionId
        val loader = getLoader(id)
        if (loader.getState() == PlayMediaLoader.State.Loading) {
            L.i(TAG, "[searchRadioIfNeeded] has been loading. id: $sessionId")
            return
        }
        L.i(
            TAG,
            "[searchRadioIfNeeded] start searching. id: $id, size: $size, index: $index"
        )

        doSearchRadio(loader, id, search)
    }

    /**
     * Creates the daemon once, and later calls do nothing; each signal runs an Append search on
     * the scheduler.
     */
    private fun watchRadio() {
        if (radioLoadingDaemon == null) {
            radioLoadingDaemon = searchSignal
                .observeOn(scheduler)
                .subscribe {
                    searchAndAppendRadioIfNeeded(ActionAfterSearch.Append)
                }
        }
    }

    /**
     * Mode 1 inserts after the current entry and mode 2 at the end, while mode 3 and any other
     * mode throw. It returns the insertion index: with currentIndex 2, mode 1 inserts at 3 and
     * returns 3.
     */
    override fun addMedia(mode: Int, mediaList: List<PlayMediaInfo>): Int {
        val playListInfo = playSessionInfo.getPlayList()
        // The current media is taken before the insert, so the event's index is found again with
        // indexOf afterwards.
        val current = playListInfo.mediaAt(playListInfo.currentIndex)

        val index = when (mode) {
            1 -> playListInfo.currentIndex + 1
            2 -> playListInfo.size
            3 -> throw IllegalArgumentException("AppendMode.replace is not supported in addMedia!")
            else -> throw IllegalArgumentException("unknown mode: $mode")
        }

        playListInfo.mediaList.addAll(index, mediaList)

        invokeDbAction({ db.playHistoryDao.saveSession(playSessionInfo) }, true)

        val event = PlayListContentChangedEvent(
            sessionId,
            0,
            playListInfo.mediaList.indexOf(current),
            playListInfo.mediaList,
            partialList
        )
        listeners.fire {
            onContentChanged(event)
        }
        return index
    }

    override fun addSessionListener(listener: PlaySessionListener) {
        listeners.register(listener)
    }

    /**
     * Listeners are told of an empty list first, then every table in the database is cleared
     * without waiting.
     */
    override fun clearAll() {
        playListInfo.mediaList.clear()
        listeners.fire { onContentChanged(PlayListContentChangedEvent(sessionId, 0, -1, emptyList(), emptyList())) }
        invokeDbAction({ db.clearAllTables() })
    }

    override fun find(playMedia: PlayMediaInfo): PlayMediaInfo? = synchronized(playSessionInfo.getPlayList()) {
        // Returns null when nothing equals playMedia.
        return@synchronized playSessionInfo.getPlayList().mediaList.firstOrNull { it == playMedia }
    }

    override fun get(direction: Int): PlayMediaInfo? = get(direction, 1)
    override fun getAt(index: Int): PlayMediaInfo? = playSessionInfo.getPlayList().mediaAt(index)
    /**
     * Resolves distance 1 in the given direction under the same lock as doGet.
     */
    override fun getIndex(direction: Int): Int = synchronized(playSessionInfo.getPlayList()) {
        return@synchronized playSessionInfo.getPlayList().indexAt(direction, 1)
    }

    override fun getMediaCurrentPosition(): Int = playSessionInfo.getPlayList().currentIndex
    override fun getMediaList(): List<PlayMediaInfo> = playSessionInfo.getPlayList().mediaList
    override fun getPlayState(): PlayState = playState
    /**
     * Repeat and shift modes are constants here, and setRepeatMode and setShiftMode do nothing.
     */
    override fun getRepeatMode(): Int = 3
    /**
     * Returns 0 until a session has been assigned.
     */
    override fun getSessionId(): Long = if (::playSessionInfo.isInitialized) playSessionInfo.id else 0
    override fun getShiftMode(): Int = 2
    override fun getStatistics(): PlaySessionInfo.Statistics = playSessionInfo.statistics

    override fun indexOf(playUri: Uri): Int = playSessionInfo.getPlayList()
        .mediaList
        .indexOfFirst { it.uri == playUri }

    /**
     * Starts a radio session. When the current session is initiated again, only the playing media is kept
     * and the list is refreshed; otherwise a new session replaces the old one.
     */
    override fun initSession(
        sessionId: Long,
        playListInfo: PlayListInfo,
        statistics: PlaySessionInfo.Statistics
    ) {

        if (sessionId == 0L) {
            throw IllegalArgumentException("sessionId can't be zero!")
        }

        // Whether the session is restarted or replaced depends on this recent id and on whether a
        // session is already loaded.
        val lastPlaySessionId = sessionInfoProvider.recentSessionId()

        workingSessionId = sessionId
        setPlayState(PlayState.PREPARING)

        val action: ActionAfterSearch
        // Restart branch: the statistics are copied over, the list shrinks to the playing entry,
        // and a Refresh search later refills it.
        if (::playSessionInfo.isInitialized && lastPlaySessionId == sessionId) {
            statistics.let {
                playSessionInfo.statistics.copyFrom(it)
            }
            playSessionInfo.getPlayList().let { playListInfo ->
                val playing = playListInfo.mediaAt(playListInfo.currentIndex)
                playListInfo.mediaList.clear()

                // add back current playMedia
                playing?.let { playListInfo.mediaList.add(it) }
                // The kept entry is the only one left, so index 0 points at it; if nothing was
                // playing, the list is empty.
                playListInfo.currentIndex = 0
            }

            invokeDbAction({
                if (lastPlaySessionId != sessionId) {
                    db.playHistoryDao.clearSession(playSessionInfo.id)
                }
                db.playHistoryDao.saveSession(playSessionInfo)
            }, true)

            action = ActionAfterSearch.Refresh
        } else {
            // New-session branch: playSessionInfo is replaced only after the blocking save has
            // finished.
            getDefaultPlaySession(sessionId).run {
                statistics.let {
                    this.statistics.copyFrom(it)
                }

                invokeDbAction({
                    if (lastPlaySessionId != sessionId) {
                        db.playHistoryDao.clearSession(id)
                    }
                    db.playHistoryDao.saveSession(this)
                }, true)

                playSessionInfo = this
            }
            action = ActionAfterSearch.Replace
        }
        // The first search runs directly with the chosen action before the daemon exists; the
        // daemon itself only ever appends.
        searchAndAppendRadioIfNeeded(action)
        watchRadio()
        setPlayState(PlayState.PREPARED)

        // The content event is fired after PREPARED, with the list as it is after the synchronous
        // part of the search.
        val pl = playSessionInfo.getPlayList()
        val list = this.partialList
        val event = PlayListContentChangedEvent(
            sessionId,
            0,
            pl.currentIndex,
            pl.mediaList,
            list
        )
        listeners.fire {
            onContentChanged(event)
        }
    }

    /**
     * Forces a Refresh search, skipping the buffer and loading checks, and disposes any search in
     * flight; it does nothing before a session exists or when the id is 0.
     */
    fun refreshNow() {
        L.i(TAG, "[refresh]")
        if (!::playSessionInfo.isInitialized) return
        if (playSessionInfo.id == 0L) return

        val id = sessionId
        val loader = getLoader(id)

        doSearchRadio(loader, playSessionInfo.id, ActionAfterSearch.Refresh)
    }

    /**
     * The listeners are cleared before the state changes, so no PlaySessionListener receives the
     * UNINITIALIZED event.
     */
    override fun release() {
        radioLoadingDaemon?.dispose()
        searching?.dispose()
        listeners.clear()
        setPlayState(PlayState.UNINITIALIZED)
    }

    override fun removeMedia(mediaList: List<PlayMediaInfo>) {
        // The radio list changes only through loader responses, so direct edits throw.
        throw RuntimeException("电台不支持修改列表")
    }

    override fun removeSessionListener(listener: PlaySessionListener) {
        listeners.unregister(listener)
    }

    /**
     * Goes through the daemon, so the buffer and loading checks still apply and the work runs on
     * the scheduler.
     */
    fun requestLoadMore() {
        L.i(TAG, "[loadMore]")
        searchSignal.onNext(true)
    }

    /**
     * Loads the stored session, or creates and saves a default one, in a blocking transaction so
     * playSessionInfo is set before the search below reads it.
     */
    override fun resumeOrInitiate(sessionId: Long) {
        if (sessionId == 0L) return
        workingSessionId = sessionId
        setPlayState(PlayState.PREPARING)

        invokeDbAction({
            var playSession = db.playHistoryDao.getPlaySession(sessionId, 3)
            if (playSession == null) {
                playSession = getDefaultPlaySession(sessionId).also {
                    db.playHistoryDao.saveSession(it)
                }
            }
            playSessionInfo = playSession
        }, true)

        searchAndAppendRadioIfNeeded(ActionAfterSearch.Refresh)
        watchRadio()

        setPlayState(PlayState.PREPARED)

        playSessionInfo.let {
            val playListInfo = it.getPlayList()
            val list = this.partialList
            val contentEvent =
                PlayListContentChangedEvent(sessionId, 0, playListInfo.currentIndex, playListInfo.mediaList, list)
            val modeEvent = PlayListShiftModeChangedEvent(
                sessionId,
                it.getShiftMode(),
                it.getShiftMode(),
                list
            )
            val repeatEvent = PlayListRepeatModeChangedEvent(
                sessionId,
                it.repeatMode,
                it.repeatMode
            )
            // Each listener receives the content, shift-mode and repeat-mode events in that order;
            // the mode events carry the same old and new values.
            listeners.fire {
                onContentChanged(contentEvent)
                onModeChanged(modeEvent)
                onRepeatChanged(repeatEvent)
            }
        }
    }

    override fun setMedia(mediaList: List<PlayMediaInfo>) {
        throw RuntimeException("电台不支持修改列表")
    }

    override fun setPlayList(playListInfo: PlayListInfo, repeatMode: Int, shiftMode: Int) {
        throw RuntimeException("电台不支持设置播放列表")
    }

    /**
     * Listeners are notified only on an actual change, and the event carries workingSessionId
     * rather than sessionId.
     */
    override fun setPlayState(newState: PlayState) {
        @Suppress("LocalVariableName")
        val _oldState = this.playState
        if (_oldState != newState) {
            this.playState = newState
            listeners.fire {
                onPlaySessionStateChanged(
                    PlaySessionStateEvent(
                        workingSessionId, _oldState, newState
                    )
                )
            }
        }
    }

    override fun setRepeatMode(value: Int) {
    }

    override fun setShiftMode(value: Int) {
    }

    /**
     * The old index is read before the move; afterwards the daemon is signalled to top up the
     * buffer, listeners get the index event, and the new index is saved without waiting.
     */
    override fun updateIndex(playMediaInfo: PlayMediaInfo, byUser: Boolean, play: Boolean): Boolean {
        val playListInfo = playSessionInfo.getPlayList()
        val oldIndex = playListInfo.currentIndex

        val result = playSessionInfo.getPlayList().updateIndex(playMediaInfo)
        // This only queues a buffer check on the scheduler; it does not block before the event
        // below.
        searchSignal.onNext(true)

        val event = PlayListIndexChangedEvent(
            sessionId,
            oldIndex,
            playListInfo.currentIndex,
            playSessionInfo.getPlayList().size,
            playMediaInfo,
            byUser,
            partialList,
            play
        )
        listeners.fire {
            onIndexChanged(event)
        }

        invokeDbAction({
            db.playSessionDao.updatePlayIndex(playListInfo.id, playListInfo.currentIndex)
        })

        return result
    }

    /**
     * Unlike partialList, this lookup does not wrap around.
     */
    override fun get(direction: Int, distance: Int): PlayMediaInfo? = doGet(direction, distance, false)
}
