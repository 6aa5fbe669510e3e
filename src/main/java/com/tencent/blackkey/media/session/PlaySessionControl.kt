/*
 * Holds one play session in memory: a PlaySessionInfo with a playlist, a repeat mode and a shift
 * mode. Each mutator changes the in-memory list first, then sends events to the registered
 * listeners, and then persists through invokeDbAction. invokeDbAction runs the work in a
 * transaction on the injected scheduler and either blocks or routes errors to the listeners.
 * playSessionInfo is lateinit, so initSession or a successful resumeOrInitiate must come before
 * most calls. Only getSessionId, getRepeatMode and getShiftMode check for this, and they fall back
 * to 0, 0 and 1.
 */
package com.tencent.blackkey.media.session

import android.net.Uri
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.persistence.MediaPlayDatabase
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.entity.PlaySessionInfo
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import dordara.paradox.modules.media.list.AppendMode
import dordara.paradox.modules.media.list.PlaySessionListener
import dordara.paradox.modules.media.list.PlayState
import dordara.paradox.modules.media.list.RepeatMode

/**
 * Each listener callback runs synchronously on the calling thread. Only the non-blocking database
 * work runs on scheduler.
 */
class PlaySessionControl(
    private val db: MediaPlayDatabase,
    private val scheduler: Scheduler
) : dordara.paradox.modules.media.list.PlaySessionControl {
    /**
     * The id from the latest initSession or resumeOrInitiate call. State events and setPlayList's
     * content event use it. Most other events use sessionId, which comes from playSessionInfo and
     * is 0 until a session is loaded.
     */
    private var workingSessionId = 0L
    private val TAG = "PlaySessionControl"
    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners from inside a
     * callback without breaking the loop.
     */
    private val playListListeners: CopyOnWriteArrayList<PlaySessionListener> =
        CopyOnWriteArrayList()
    /**
     * Reading this before initSession or resumeOrInitiate has assigned it throws
     * UninitializedPropertyAccessException. That includes reading it through playList.
     */
    private lateinit var playSessionInfo: PlaySessionInfo
    /**
     * Goes UNINITIALIZED, then PREPARING, then PREPARED during set-up, and returns to
     * UNINITIALIZED on release.
     */
    private var state = PlayState.UNINITIALIZED

    override fun getPlayState(): PlayState = state

    /**
     * The playState assignments in this class go through this setter, so listeners hear only real
     * transitions. Setting the same state twice sends nothing.
     */
    override fun setPlayState(value: PlayState) {
        if (value != state) {
            val oldState = state
            state = value
            notifyPlayStateChanged(oldState, state)
        }
    }

    /**
     * This is read again on each access, so replacing the session or its playlist is seen at once
     * by every method here.
     */
    private val playList: PlayListInfo
        get() = playSessionInfo.getPlayList()

    private fun getDefaultPlaySession(sessionId: Long): PlaySessionInfo {
        return PlaySessionInfo(sessionId)
    }

    /**
     * The mutators call this after they change the list, so the neighbours sent to listeners match
     * the list as it stands at that moment.
     */
    private fun getPartialList(): List<PlayMediaInfo> {
        // The entries for directions -1, 0 and 1 that exist.
        return listOfNotNull(get(-1), get(0), get(1))
    }

    /**
     * setTransactionSuccessful is reached only if action returns normally, so endTransaction in
     * finally rolls back any partial work when action throws. With awaitTermination true, the
     * caller's thread waits and blockingAwait rethrows the failure to the caller. Otherwise the
     * call returns at once, the Disposable is dropped, and a failure reaches every listener
     * through onDatabaseException.
     */
    private fun invokeDbAction(action: () -> Unit, awaitTermination: Boolean = false) {
        Completable.fromCallable(Callable {
            try {
                db.beginTransaction()
                action()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
            .subscribeOn(scheduler)
            .run {
                if (awaitTermination) {
                    blockingAwait()
                } else {
                    subscribe(Action {}, Consumer {
                        for (listener in playListListeners) {
                            listener.onDatabaseException(it)
                        }
                    })
                }
            }
    }

    private fun notifyPlayStateChanged(oldState: PlayState, newState: PlayState) {
        val event = PlaySessionStateEvent(workingSessionId, oldState, newState)
        for (listener in playListListeners) {
            listener.onPlaySessionStateChanged(event)
        }
    }

    /**
     * Its Boolean becomes updateIndex's return value; the reordering that happens later does not
     * change it.
     */
    private fun updateIndexInternal(playMediaInfo: PlayMediaInfo): Boolean {
        return playList.updateIndex(playMediaInfo)
    }

    /**
     * On an empty list, mode is ignored: the items become the whole list, the index is set to 0
     * and 0 is returned. Otherwise the return value is the position where insertion began. For
     * example, with five items and the current index at 2, mode 1 returns 3 and mode 2 returns 5.
     */
    override fun addMedia(@AppendMode mode: Int, mediaList: List<PlayMediaInfo>): Int {
        val startedCount: Int
        val index = if (playList.mediaList.isEmpty()) {
            playList.mediaList.addAll(mediaList)
            playList.currentIndex = 0
            startedCount = 0
            0
        } else {
            startedCount = when (mode) {
                1 -> playList.currentIndex + 1
                2 -> playList.size
                3 -> throw IllegalArgumentException("AppendMode.replace is not supported in addMedia!")
                else -> throw IllegalArgumentException("unknown mode: $mode")
            }
            // The element at playList.currentIndex is captured before the insert and looked up again
            // afterwards, so the event index follows that same element. For example, if it sits at
            // 2 and three items go in at 1, it is reported at 5.
            val prevPlayInfo = playList.mediaList[playList.currentIndex]
            playList.mediaList.addAll(startedCount, mediaList)
            // indexOf finds the first equal element. If the inserted list holds an element equal
            // to the previous current one, and it lands earlier, that position is reported
            // instead.
            playList.mediaList.indexOf(prevPlayInfo)
        }
        // The save blocks, so if it fails the exception reaches the caller before any listener
        // hears of the change.
        invokeDbAction({
            db.playHistoryDao.saveSession(playSessionInfo)
        }, true)
        val event = PlayListContentChangedEvent(
            sessionId,
            0,
            index,
            playList.mediaList,
            getPartialList()
        )
        for (listener in playListListeners) {
            listener.onContentChanged(event)
        }
        return startedCount
    }


    /**
     * Duplicates are checked with equals, so adding an equal listener twice leaves one entry and
     * sends it one callback per event.
     */
    override fun addSessionListener(listener: PlaySessionListener) {
        if (playListListeners.contains(listener)) {
            return
        }
        playListListeners.add(listener)
    }

    /**
     * Listeners hear of the clear first. The database wipe then runs without waiting and covers
     * all tables, not only this session's.
     */
    override fun clearAll() {
        playList.mediaList.clear()
        val event =
            PlayListContentChangedEvent(sessionId, 0, -1, emptyList(), emptyList())
        for (listener in playListListeners) {
            listener.onContentChanged(event)
        }
        invokeDbAction({
            db.clearAllTables()
        })
    }

    override fun find(playMedia: PlayMediaInfo): PlayMediaInfo? {
        return playList.mediaList.find { it == playMedia }
    }

    /**
     * Shorthand for a distance of 1.
     */
    override fun get(direction: Int): PlayMediaInfo? {
        return get(direction, 1)
    }

    /**
     * Only direction 0 uses distance. Directions 1 and -1 ask the playlist for its next or
     * previous entry and ignore distance. Any other value throws.
     */
    override fun get(direction: Int, distance: Int): PlayMediaInfo? {
        return when (direction) {
            1 -> playList.next(true)
            -1 -> playList.previous(true)
            0 -> playList.mediaAt(playList.indexAt(direction, distance))
            else -> throw IllegalArgumentException("unsupported direction: $direction")
        }
    }

    override fun getAt(index: Int): PlayMediaInfo? {
        return playList.mediaAt(index)
    }

    /**
     * Resolves the position through the playlist's indexAt with a distance of 1.
     */
    override fun getIndex(direction: Int): Int {
        return playList.indexAt(direction, 1)
    }

    override fun getMediaCurrentPosition(): Int {
        return playList.currentIndex
    }

    override fun getMediaList(): List<PlayMediaInfo> {
        return playList.mediaList
    }

    /**
     * Returns 0 until a session exists. Events built before then carry 0 as their session id.
     */
    override fun getSessionId(): Long =
        if (::playSessionInfo.isInitialized) {
            playSessionInfo.id
        } else {
            0L
        }

    override fun getStatistics(): PlaySessionInfo.Statistics {
        return playSessionInfo.statistics
    }


    /**
     * Compares by uri and returns the first match, or -1.
     */
    override fun indexOf(playUri: Uri): Int {
        return playList.mediaList.indexOfFirst {
            it.uri == playUri
        }
    }

    /**
     * A zero id is rejected because resumeOrInitiate treats 0 as "no session". The new session is
     * saved, blocking, before playSessionInfo is assigned. If that save fails, the previous
     * session stays in place and the state stays PREPARING.
     */
    override fun initSession(sessionId: Long, playListInfo: PlayListInfo, statistics: PlaySessionInfo.Statistics) {
        if (sessionId == 0L) {
            throw IllegalArgumentException("sessionId can't be zero!")
        }
        workingSessionId = sessionId
        playState = PlayState.PREPARING
        val session = getDefaultPlaySession(sessionId)
        session.statistics.copyFrom(statistics)
        invokeDbAction({
            db.playHistoryDao.saveSession(session)
        }, true)
        playSessionInfo = session
        // cachedPlayList holds the new session's repeat mode, and it goes straight back into
        // setPlayList. A shift mode passed back unchanged sends no shift event. A repeat mode that
        // is not 0 still sends a repeat event, because setPlayList does not compare repeat modes.
        val cachedPlayList = playSessionInfo.repeatMode
        setPlayList(playListInfo, cachedPlayList, playSessionInfo.getShiftMode())
        playState = PlayState.PREPARED
    }

    /**
     * Listeners are removed first, so none of them gets the change to UNINITIALIZED.
     * playSessionInfo is kept.
     */
    override fun release() {
        playListListeners.clear()
        playState = PlayState.UNINITIALIZED
    }

    /**
     * An empty list returns early, with no event and no save. Elements are removed by equality, so
     * each entry equal to any given item is dropped. currentMedia is null when the current index
     * is out of range, and then the branch below that does not follow it applies.
     */
    override fun removeMedia(mediaList: List<PlayMediaInfo>) {
        if (playList.mediaList.isEmpty()) {
            return
        }
        val currentMedia = playList.mediaList.getOrNull(playList.currentIndex)
        playList.mediaList.removeAll(mediaList)
        playList.onShiftModeChanged()
        val index = if (playList.mediaList.isEmpty()) {
            -1
        } else {
            // If the current element survived, the index follows it. If not, an index that is
            // still in range is kept, and one past the end wraps to 0. For example, with three
            // items left and playList.currentIndex at 3, it becomes 0.
            val newIndex = playList.mediaList.indexOf(currentMedia)
            if (newIndex == -1) {
                if (playList.currentIndex >= playList.mediaList.size) {
                    0
                } else {
                    playList.currentIndex
                }
            } else {
                newIndex
            }
        }
        // The index is set before the event is built, so getPartialList sees the adjusted
        // position.
        playList.currentIndex = index
        val event = PlayListContentChangedEvent(sessionId, 0, index, playList.mediaList, getPartialList())
        for (listener in playListListeners) {
            listener.onContentChanged(event)
        }
        // The save blocks, but it runs only after listeners have been told, so a failure reaches
        // the caller after the event.
        invokeDbAction({
            db.playHistoryDao.saveSession(playSessionInfo)
        }, true)
    }

    override fun removeSessionListener(listener: PlaySessionListener) {
        playListListeners.remove(listener)
    }

    /**
     * An id of 0 leaves the state at PREPARING and keeps the existing session, if any. The lookup
     * and the possible default save run in one blocking transaction, so playSessionInfo is set
     * before any event is built. If the transaction fails, the exception propagates and the state
     * stays PREPARING.
     */
    override fun resumeOrInitiate(sessionId: Long) {
        L.e(TAG, "[initiate] enter. id: $sessionId")
        workingSessionId = sessionId
        playState = PlayState.PREPARING
        if (sessionId == 0L) {
            return
        }

        invokeDbAction({
            L.d(TAG, "[initiate] reading session from db...")
            val session = (db.playHistoryDao.getPlaySession(sessionId)
                ?.also {
                    L.e(TAG, "[initiate] got session from db: $it")
                }
                ?: getDefaultPlaySession(sessionId).also {
                    L.e(TAG, "[initiate] not session from db. creating a default one...")
                    db.playHistoryDao.saveSession(it)
                    L.e(TAG, "[initiate] default session have saved to db.")
                })
            playSessionInfo = session
        }, true)
        // The three events below give old and new modes the same value, so listeners take the
        // restored state without treating it as a change. Each listener gets content, then shift,
        // then repeat before the next listener is called.
        playState = PlayState.PREPARED
        val information = getPartialList()
        val playListContentChangedEvent =
            PlayListContentChangedEvent(
                sessionId,
                0,
                playList.currentIndex,
                playList.mediaList,
                information
            )
        val playListShiftModeChangedEvent =
            PlayListShiftModeChangedEvent(
                sessionId,
                playSessionInfo.getShiftMode(),
                playSessionInfo.getShiftMode(),
                information
            )
        val playListRepeatModeChangedEvent =
            PlayListRepeatModeChangedEvent(
                playSessionInfo.id,
                playSessionInfo.repeatMode,
                playSessionInfo.repeatMode
            )
        for (listener in playListListeners) {
            listener.onContentChanged(playListContentChangedEvent)
            listener.onModeChanged(playListShiftModeChangedEvent)
            listener.onRepeatChanged(playListRepeatModeChangedEvent)
        }
    }


    /**
     * The current entry is captured before the list is replaced. Listeners get this content event,
     * with index 0, before updateIndex tries to find that entry again in the new list and sends
     * its own events.
     */
    override fun setMedia(mediaList: List<PlayMediaInfo>) {
        val currentMediaInfo = get(0)
        playList.mediaList.clear()
        playList.mediaList.addAll(mediaList)
        val event = PlayListContentChangedEvent(sessionId, 0, 0, mediaList, getPartialList())
        for (listener in playListListeners) {
            listener.onContentChanged(event)
        }
        // byUser and play are false, so listeners can tell this restore apart from user
        // navigation.
        currentMediaInfo?.let { updateIndex(it, byUser = false, play = false) }
        invokeDbAction({
            db.playHistoryDao.saveSession(playSessionInfo)
        }, true)
    }

    /**
     * A shift mode of 1 and a repeat mode of 0 both mean "leave as is", and each skips its block.
     * Those are the same values getShiftMode and getRepeatMode return before initialisation. The
     * shift event is sent only on a real change, but the repeat event is sent even when the value
     * is unchanged. Both mode events are built before the playlist is swapped, so their neighbour
     * lists come from the old playlist.
     */
    override fun setPlayList(
        playListInfo: PlayListInfo,
        @RepeatMode repeatMode: Int,
        shiftMode: Int
    ) {
        if (shiftMode != 1) {
            val oldShiftMode = playSessionInfo.getShiftMode()
            playSessionInfo.setShiftMode(shiftMode)
            if (oldShiftMode != shiftMode) {
                val event = PlayListShiftModeChangedEvent(
                    playSessionInfo.id,
                    oldShiftMode,
                    shiftMode,
                    getPartialList()
                )
                for (listener in playListListeners) {
                    listener.onModeChanged(event)
                }
            }

        }
        if (repeatMode != 0) {
            val oldRepeatMode: Int = playSessionInfo.repeatMode
            playSessionInfo.repeatMode = repeatMode
            val event: PlayListRepeatModeChangedEvent = PlayListRepeatModeChangedEvent(
                playSessionInfo.id,
                oldRepeatMode,
                repeatMode
            )
            for (dataChangeListener in playListListeners) {
                dataChangeListener.onRepeatChanged(event)
            }
        }
        playSessionInfo.setPlayList(playListInfo)
        // Clearing and then saving run in one transaction, so the stored session is replaced as a
        // whole or not at all.
        invokeDbAction({
            db.playHistoryDao.clearSession(playSessionInfo.id)
            db.playHistoryDao.saveSession(playSessionInfo)
        }, true)

        val event = PlayListContentChangedEvent(
            workingSessionId,
            0,
            playListInfo.currentIndex,
            playListInfo.mediaList,
            getPartialList()
        )
        for (listener in playListListeners) {
            listener.onContentChanged(event)
        }
    }


    override fun getRepeatMode(): Int =
        if (::playSessionInfo.isInitialized) {
            playSessionInfo.repeatMode
        } else {
            0
        }

    /**
     * The event goes out before the write, and the write does not wait. A failed write leaves
     * memory and database different and is reported only through onDatabaseException.
     */
    override fun setRepeatMode(@RepeatMode value: Int) {
        if (value == playSessionInfo.repeatMode) {
            return
        }
        val oldRepeatMode = playSessionInfo.repeatMode
        playSessionInfo.repeatMode = value
        val event = PlayListRepeatModeChangedEvent(
            playSessionInfo.id,
            oldRepeatMode,
            playSessionInfo.repeatMode
        )
        for (listener in playListListeners) {
            listener.onRepeatChanged(event)
        }
        invokeDbAction({
            db.playHistoryDao.updateSessionItem(playSessionInfo.id, playSessionInfo.repeatMode)
        })
    }

    /**
     * Like getRepeatMode, this falls back before initialisation, here to 1.
     */
    override fun getShiftMode(): Int =
        if (::playSessionInfo.isInitialized) {
            playSessionInfo.getShiftMode()
        } else {
            1
        }

    /**
     * The neighbour list is built after the mode changes, so it reflects the new shift mode.
     * Persisting does not wait, as in setRepeatMode.
     */
    override fun setShiftMode(value: Int) {
        if (value == playSessionInfo.getShiftMode()) {
            return
        }
        val oldShiftMode: Int = playSessionInfo.getShiftMode()
        playSessionInfo.setShiftMode(value)
        val event = PlayListShiftModeChangedEvent(
            playSessionInfo.id,
            oldShiftMode,
            value,
            getPartialList()
        )
        for (listener in playListListeners) {
            listener.onModeChanged(event)
        }
        invokeDbAction({
            db.playHistoryDao.updateMedia(
                playSessionInfo.id,
                playSessionInfo.getShiftMode()
            )
        })
    }

    /**
     * Entries flagged isNextPlay are moved to sit right after the chosen entry, in their current
     * order. The chosen entry's own flag is cleared first, so it never moves itself. For example,
     * with [A, B*, C, D*] and C chosen, removing B and D gives [A, C]. Inserting them after C
     * gives [A, C, B, D] with the current index at 1.
     */
    override fun updateIndex(
        playMediaInfo: PlayMediaInfo,
        byUser: Boolean,
        play: Boolean
    ): Boolean {
        L.i(TAG, "[updateIndex] entered")
        val oldIndex = playList.currentIndex
        val movedToDifferentPosition: Boolean = updateIndexInternal(playMediaInfo)
        // The flag is cleared on the entry with the same id, which may be a different object from
        // the argument.
        playList.mediaList.find { it.id == playMediaInfo.id }?.let {
            it.isNextPlay = false
        }
        val shouldPlayNext: MutableCollection<PlayMediaInfo> = ArrayList()
        playList.mediaList.forEach {
            if (it.isNextPlay) {
                shouldPlayNext.add(it)
            }
        }
        if (shouldPlayNext.isNotEmpty()) {
            // move the flagged items right behind the current one
            playList.mediaList.removeAll(shouldPlayNext)
            // The position is found by equality after removal. If playMediaInfo is not in the
            // list, this is -1, and the flagged items are inserted at the front.
            playList.currentIndex = playList.mediaList.indexOf(playMediaInfo)
            playList.mediaList.addAll(playList.currentIndex + 1, shouldPlayNext)
            val event = PlayListContentChangedEvent(
                sessionId,
                0,
                playList.currentIndex,
                playList.mediaList,
                getPartialList()
            )
            for (listener in playListListeners) {
                listener.onContentChanged(event)
            }
            val indexChangedEvent = PlayListIndexChangedEvent(
                sessionId,
                oldIndex,
                playList.currentIndex,
                playList.size,
                playMediaInfo,
                byUser,
                getPartialList(),
                play
            )
            for (listener in playListListeners) {
                listener.onIndexChanged(indexChangedEvent)
            }
            // The list order changed, so the whole playlist is saved rather than just the index.
            invokeDbAction({
                L.i(TAG, "[updateIndex] saving new playlist.")
                db.playHistoryDao.savePlayList(playList, sessionId)
            })
        } else {
            val event = PlayListIndexChangedEvent(
                sessionId,
                oldIndex,
                playList.currentIndex,
                playList.size,
                playMediaInfo,
                byUser,
                getPartialList(),
                play
            )
            for (listener in playListListeners) {
                listener.onIndexChanged(event)
            }
            invokeDbAction({
                // A result of 0 means no row had this playlist's id. That only produces a warning,
                // and the index stays changed in memory.
                if (db.playSessionDao.updatePlayIndex(playList.id, playList.currentIndex) == 0) {
                    L.w(TAG, "[updateIndex] failed to update playList(id: ${playList.id}), ")
                } else {
                    L.i(TAG, "[updateIndex] done saving db. index = ${playList.currentIndex}")
                }
            })
        }
        return movedToDifferentPosition
    }
}
