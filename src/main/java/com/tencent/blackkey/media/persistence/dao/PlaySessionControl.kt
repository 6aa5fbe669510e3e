/*
 * Keeps one play session (its playlist, current index, shift and repeat modes, and statistics) in
 * memory, writes changes to the database and tells registered listeners about them. setSessionId
 * or newSession must run first, because most members read the lateinit playSessionInfo; only the
 * sessionId, shiftMode and repeatMode getters check whether it is set. Each mutation changes
 * memory, fires listener events and persists through runInBackground. That persistence either
 * blocks the caller or runs on the scheduler and reports failures to listeners. updateState moves
 * through PrepareState values and tells listeners with the requested session id.
 */
package com.tencent.blackkey.media.persistence.dao

import app.playlist.control.PlaylistController
import app.playlist.control.PlaylistListener
import app.playlist.control.PrepareState
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.persistence.MediaPlayDatabase
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import logger.LogCore
import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.entity.PlaySessionInfo
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import java.util.concurrent.CopyOnWriteArrayList

class PlaySessionControl(
    private val database: MediaPlayDatabase,
    private val scheduler: Scheduler
) : PlaylistController {
    private val tag = "PlaySessionControl"

    /**
     * Stays 0 until a session is loaded, even while requestedSessionId already holds the id being
     * prepared.
     */
    override val sessionId: Long
        get() = if (::playSessionInfo.isInitialized) playSessionInfo.id else 0L

    /**
     * Set before loading starts, so state events and syncPlaySession's content event can name the
     * session before playSessionInfo is assigned.
     */
    private var requestedSessionId = 0L

    /**
     * Before a session exists the getter reports 1, but the setter needs a loaded session. Setting
     * the same value does nothing.
     */
    override var shiftMode: Int
        get() = if (::playSessionInfo.isInitialized) playSessionInfo.shiftMode else 1
        set(value) {
            if (value == playSessionInfo.shiftMode) {
                return
            }
            val prevShiftMode = playSessionInfo.shiftMode
            playSessionInfo.shiftMode = value
            // The mediaWindow is computed after the new mode is stored.
            val event = PlayListShiftModeChangedEvent(
                playSessionInfo.id,
                prevShiftMode,
                value,
                mediaWindow
            )
            listeners.forEach {
                it.onShiftModeChanged(event)
            }
            // Not blocking: the setter returns before the write, and a failed write reaches
            // listeners through onException.
            runInBackground({
                database.playHistoryDao().updateShiftMode(playSessionInfo.id, playSessionInfo.shiftMode)
            })
        }

    /**
     * Before a session exists the getter reports 0. Apart from that default, this setter follows
     * the shiftMode setter, but its event carries no media window.
     */
    override var repeatMode: Int
        get() = if (::playSessionInfo.isInitialized) playSessionInfo.repeatMode else 0
        set(value) {
            if (value == playSessionInfo.repeatMode) {
                return
            }
            val prevRepeatMode = playSessionInfo.repeatMode
            playSessionInfo.repeatMode = value
            val event = PlayListRepeatModeChangedEvent(
                playSessionInfo.id,
                prevRepeatMode,
                playSessionInfo.repeatMode
            )
            listeners.forEach {
                it.onRepeatModeChanged(event)
            }
            runInBackground({
                database.playHistoryDao().updateRepeatMode(playSessionInfo.id, playSessionInfo.repeatMode)
            })
        }

    private lateinit var playSessionInfo: PlaySessionInfo
    /**
     * Copy-on-write, so listeners can add or remove themselves during dispatch; each forEach walks
     * a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<PlaylistListener>()
    private var state = PrepareState.UNINITIALIZED
    private val playList: PlayListInfo
        get() = playSessionInfo.playList

    /**
     * Holds the previous, current and next items as get returns them; any may be null. It is
     * recomputed on every read.
     */
    private val mediaWindow: List<PlayMediaInfo?>
        get() = listOf(get(-1), get(0), get(1))

    override fun statistics(): PlaySessionInfo.Statistics {
        return playSessionInfo.statistics
    }

    override fun mediaList(): List<PlayMediaInfo> {
        return playList.mediaList
    }

    override fun findByPlayMediaId(mediaId: Long): PlayMediaInfo? {
        return playList.mediaList.find { it.id == mediaId }
    }

    override fun currentIndex(): Int {
        return playList.index
    }

    /**
     * A listener already present (by equals) is not added twice.
     */
    override fun addListener(listener: PlaylistListener) {
        if (listener in listeners) {
            return
        }
        listeners += listener
    }

    override fun removeListener(listener: PlaylistListener) {
        listeners -= listener
    }

    /**
     * Listeners are cleared first, so the UNINITIALIZED state event reaches no one. The loaded
     * session stays in memory.
     */
    override fun release() {
        listeners.clear()
        updateState(PrepareState.UNINITIALIZED)
    }

    /**
     * Returns the insertion position. Into an empty list the items are added at 0 and mode is not
     * checked. Mode 1 inserts after the current item; mode 2 inserts at playList.total. For
     * example, [A,B,C] with index 1 and mode 1 adding [X] gives position 2, [A,B,X,C], and the
     * index stays 1.
     */
    override fun addMedia(mode: Int, list: List<PlayMediaInfo>): Int {
        var position = 0
        val newIndex: Int
        if (playList.mediaList.isEmpty()) {
            playList.mediaList.addAll(list)
            newIndex = 0
        } else {
            position = when (mode) {
                1 -> playList.index + 1
                2 -> playList.total
                3 -> throw IllegalArgumentException("AppendMode.replace is not supported in addMedia!")
                else -> throw IllegalArgumentException("unknown mode: $mode")
            }
            // The current item is captured before inserting so its new index can be found again;
            // indexOf returns the first equal entry.
            val current = playList.mediaList[playList.index]
            playList.mediaList.addAll(position, list)
            newIndex = playList.mediaList.indexOf(current)
        }
        playList.index = newIndex
        // The save completes before listeners are notified.
        runInBackground({
            database.playHistoryDao().saveSession(playSessionInfo)
        }, blocking = true)
        val event = PlayListContentChangedEvent(sessionId, 0, newIndex, playList.mediaList, mediaWindow)
        listeners.forEach {
            it.onContentChanged(event)
        }
        return position
    }

    override fun shiftIndex(direction: Int): Int {
        return playList.shiftIndex(direction, 1)
    }

    /**
     * An id of 0 leaves the state PREPARING and loads nothing. Otherwise the session is read, or
     * created with defaults and saved if absent, while the caller waits. The state then becomes
     * PREPARED, and each listener gets content, shift and repeat events so it syncs to the loaded
     * session.
     */
    override fun setSessionId(sessionId: Long) {
        LogCore.tag(tag).e("[initiate] enter. id: $sessionId")
        this.requestedSessionId = sessionId
        updateState(PrepareState.PREPARING)
        if (sessionId != 0L) {
            runInBackground({
                LogCore.tag(tag).log("[initiate] reading session from db...")
                var info = database.playHistoryDao().getPlaySession(sessionId)
                if (info == null) {
                    info = createSession(sessionId)
                    LogCore.tag(tag).e("[initiate] not session from db. creating a default one...")
                    database.playHistoryDao().saveSession(info)
                    LogCore.tag(tag).e("[initiate] default session have saved to db.")
                } else {
                    LogCore.tag(tag).e("[initiate] got session from db: $info")
                }
                // Assigned inside the background action; the blocking wait guarantees it is set
                // before the events below read it.
                this.playSessionInfo = info
            }, blocking = true)

            updateState(PrepareState.PREPARED)
            val mediaWindow = mediaWindow
            val contentEvent = PlayListContentChangedEvent(sessionId, 0, playList.index, playList.mediaList, mediaWindow)
            // Previous and new modes are equal because this replays the current mode rather than
            // reporting a change.
            val shiftEvent = PlayListShiftModeChangedEvent(sessionId, playSessionInfo.shiftMode, playSessionInfo.shiftMode, mediaWindow)
            val repeatEvent = PlayListRepeatModeChangedEvent(playSessionInfo.id, playSessionInfo.repeatMode, playSessionInfo.repeatMode)
            listeners.forEach {
                it.onContentChanged(contentEvent)
                it.onShiftModeChanged(shiftEvent)
                it.onRepeatModeChanged(repeatEvent)
            }
        }
    }

    /**
     * The new session with copied statistics is saved and waited for. syncPlaySession then
     * installs the playlist and saves again before the state becomes PREPARED.
     */
    override fun newSession(sessionId: Long, playListInfo: PlayListInfo, statistics: PlaySessionInfo.Statistics) {
        if (sessionId == 0L) {
            throw IllegalArgumentException("sessionId can't be zero!")
        }
        this.requestedSessionId = sessionId
        updateState(PrepareState.PREPARING)
        val session = createSession(sessionId)
        session.statistics.copyFrom(statistics)
        runInBackground({
            database.playHistoryDao().saveSession(session)
        }, blocking = true)
        playSessionInfo = session
        syncPlaySession(playListInfo, playSessionInfo.repeatMode, playSessionInfo.shiftMode)
        updateState(PrepareState.PREPARED)
    }

    /**
     * Shift mode 1 and repeat mode 0 mean the stored mode is left as it is. A shift event fires
     * only when the value changes, but a repeat event fires for any non-zero repeatMode, even if
     * unchanged.
     */
    fun syncPlaySession(playListInfo: PlayListInfo, repeatMode: Int, shiftMode: Int) {
        if (shiftMode != 1) {
            val prevShiftMode = playSessionInfo.shiftMode
            playSessionInfo.shiftMode = shiftMode
            if (prevShiftMode != shiftMode) {
                // This mediaWindow is read before playSessionInfo.playList is replaced, so it
                // shows the old list's neighbours.
                val event = PlayListShiftModeChangedEvent(
                    playSessionInfo.id,
                    prevShiftMode,
                    shiftMode,
                    mediaWindow
                )
                listeners.forEach {
                    it.onShiftModeChanged(event)
                }
            }
        }
        if (repeatMode != 0) {
            val prevRepeatMode = playSessionInfo.repeatMode
            playSessionInfo.repeatMode = repeatMode
            val event = PlayListRepeatModeChangedEvent(playSessionInfo.id, prevRepeatMode, repeatMode)
            listeners.forEach {
                it.onRepeatModeChanged(event)
            }
        }
        playSessionInfo.playList = playListInfo

        // Clear and save run in one transaction, so an exception in either rolls both back. The
        // caller waits for it.
        runInBackground({
            database.playHistoryDao().clearSession(playSessionInfo.id)
            database.playHistoryDao().saveSession(playSessionInfo)
        }, blocking = true)
        // Uses requestedSessionId, not playSessionInfo.id.
        val contentEvent = PlayListContentChangedEvent(
            requestedSessionId, 0, playListInfo.index, playListInfo.mediaList, mediaWindow
        )
        listeners.forEach {
            it.onContentChanged(contentEvent)
        }
    }

    private fun createSession(sessionId: Long): PlaySessionInfo {
        return PlaySessionInfo(sessionId)
    }

    /**
     * With count 1, getItem always takes the previousMedia/nextMedia branch for directions -1 and
     * 1.
     */
    override fun get(direction: Int): PlayMediaInfo? {
        return getItem(direction, 1)
    }

    /**
     * Returns whether media was in the playlist before any change. The matching entry loses its
     * isNextPlay flag; any entries still flagged are moved right after media. For example, with
     * [A,B,N,C] and N flagged, selecting C gives [A,B,C] and index 2, then [A,B,C,N]. If media is
     * absent, indexOf sets the index to -1.
     */
    override fun updateIndex(media: PlayMediaInfo, playWhenReady: Boolean, byUser: Boolean): Boolean {
        L.info(tag, "[updateIndex] entered")
        val prevIndex = playList.index
        val result = containsMedia(media)
        playList.mediaList.find { it.id == media.id }?.isNextPlay = false
        val nextPlayItems = playList.mediaList.filter { it.isNextPlay }
        if (nextPlayItems.isNotEmpty()) {
            // keep the items queued to play next right after the new current item
            playList.mediaList.removeAll(nextPlayItems)
            playList.index = playList.mediaList.indexOf(media)
            playList.mediaList.addAll(playList.index + 1, nextPlayItems)
            val contentEvent = PlayListContentChangedEvent(
                sessionId, 0, playList.index, playList.mediaList, mediaWindow
            )
            listeners.forEach {
                it.onContentChanged(contentEvent)
            }
            val indexEvent = PlayListIndexChangedEvent(
                sessionId, prevIndex, playList.index, playList.total, media,
                playWhenReady, mediaWindow, byUser
            )
            listeners.forEach {
                it.onIndexChanged(indexEvent)
            }
            // Reordering saves the whole playlist, while the plain branch below writes only the
            // index; both run without blocking.
            runInBackground({
                L.info(tag, "[updateIndex] saving new playlist.")
                database.playHistoryDao().savePlayList(playList, sessionId)
            })
        } else {
            playList.index = playList.mediaList.indexOf(media)
            val indexEvent = PlayListIndexChangedEvent(
                sessionId, prevIndex, playList.index, playList.total, media,
                playWhenReady, mediaWindow, byUser
            )
            listeners.forEach {
                it.onIndexChanged(indexEvent)
            }
            runInBackground({
                // A result of 0 rows means no playlist row has this id.
                if (database.playListDao().updateIndex(playList.id, playList.index) == 0) {
                    L.e(tag, "[updateIndex] failed to update playList(id: ${playList.id}), ")
                } else {
                    L.info(tag, "[updateIndex] done saving db. index = ${playList.index}")
                }
            })
        }
        return result
    }

    /**
     * A jump of more than one step uses shiftIndex unless shiftMode is 3. Otherwise
     * previousMedia/nextMedia is used and count is ignored. Direction 0 always goes through
     * shiftIndex, and any other direction throws.
     */
    override fun getItem(direction: Int, count: Int): PlayMediaInfo? {
        return when (direction) {
            -1 -> if (count > 1 && shiftMode != 3) {
                playList.itemAt(playList.shiftIndex(direction, count, true))
            } else {
                playList.previousMedia(true)
            }
            0 -> playList.itemAt(playList.shiftIndex(direction, count))
            1 -> if (count > 1 && shiftMode != 3) {
                playList.itemAt(playList.shiftIndex(direction, count, true))
            } else {
                playList.nextMedia(true)
            }
            else -> throw IllegalArgumentException("unsupported direction: $direction")
        }
    }

    /**
     * An empty playlist returns at once, without an event or a save.
     */
    override fun removeMedia(mediaList: List<PlayMediaInfo>) {
        if (playList.mediaList.isEmpty()) {
            return
        }
        val prevItem = playList.mediaList.getOrNull(playList.index)
        playList.mediaList.removeAll(mediaList)
        playList.normalize()
        // The previous current item keeps its place if it survives. Otherwise the index left after
        // normalize() is kept if it is in range, else 0, and an empty list gives -1. For example,
        // [A,B,C] at index 2, after removing C, gives 0 if the index is still 2.
        val newIndex = when {
            playList.mediaList.isEmpty() -> -1
            else -> playList.mediaList.indexOf(prevItem).takeIf {
                it != -1
            } ?: playList.index.takeIf { it < playList.mediaList.size } ?: 0
        }
        playList.index = newIndex
        // Here listeners are notified before the blocking save, the reverse of addMedia.
        val event = PlayListContentChangedEvent(sessionId, 0, newIndex, playList.mediaList, mediaWindow)
        listeners.forEach {
            it.onContentChanged(event)
        }
        runInBackground({
            database.playHistoryDao().saveSession(playSessionInfo)
        }, blocking = true)
    }

    override fun clearAll() {
        playList.mediaList.clear()
        // Reports index -1 and an empty window. The database clear below does not block.
        val newEvent = PlayListContentChangedEvent(sessionId, 0, -1, emptyList(), emptyList())
        listeners.forEach {
            it.onContentChanged(newEvent)
        }
        runInBackground({
            database.clearPlayList()
        })
    }

    /**
     * setTransactionSuccessful is reached only if action returns normally, so a throwing action is
     * rolled back while endTransaction still runs. The action reads fields when it runs, not when
     * it is queued.
     */
    private fun runInBackground(action: () -> Unit, blocking: Boolean = false) {
        val completable = Completable.fromCallable {
            try {
                database.beginTransaction()
                action()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }.subscribeOn(scheduler)
        if (blocking) {
            // Waits on the caller's thread and rethrows any error from the action to the caller.
            completable.blockingAwait()
        } else {
            // Errors go to the listeners registered at the time of failure.
            completable.subscribe(NoOpAction, Consumer { e ->
                listeners.forEach { listener ->
                    listener.onException(e)
                }
            })
        }
    }

    private fun containsMedia(entry: PlayMediaInfo): Boolean {
        return playList.contains(entry)
    }

    /**
     * Public, and listeners hear only of real transitions; setting the current state again is
     * ignored.
     */
    fun updateState(newState: PrepareState) {
        val prevState = state
        if (newState != prevState) {
            state = newState
            notifyStateChanged(prevState, state)
        }
    }

    private fun notifyStateChanged(prevState: PrepareState, newState: PrepareState) {
        // Carries requestedSessionId, so PREPARING events name the id being loaded.
        val event = PlaySessionStateEvent(requestedSessionId, prevState, newState)
        listeners.forEach {
            it.onPlaySessionStateChanged(event)
        }
    }

    /**
     * The completion callback for fire-and-forget writes, which ignores success.
     */
    private object NoOpAction : Action {
        override fun run() {}
    }
}
