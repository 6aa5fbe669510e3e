/*
 * Turns playlist and player callbacks into RxJava BehaviorSubjects, so observers can read the
 * latest value and also receive later changes. The two public listener objects push each callback
 * into a subject through the PlayEventStreams getters. Player callbacks are turned into
 * MediaPlayStateEvent numbers using the current media and playback state from playbackController.
 * The started flag and the wasPlaying field carry state from one callback to the next. The init
 * block seeds the playing-state, loading, buffering and play-state subjects, so a new subscriber
 * gets a value at once.
 */
package com.tencent.blackkey.backend.frameworks.media.event

import android.os.Bundle
import app.playlist.control.PlaylistController
import app.playlist.control.PlaylistListener
import app.playback.MediaActionRequest
import app.player.PlayerException
import app.player.PlayerListener
import com.tencent.blackkey.common.utils.selectByCondition
import com.tencent.blackkey.component.logger.L
import io.reactivex.subjects.BehaviorSubject
import dordara.paradox.modules.media.event.PlayErrorEvent
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import dordara.paradox.modules.media.event.PlayingStateEvent

@Suppress("PrivatePropertyName")
class PlayStateEventHub(
    private val player: PlaylistController,
    private val playbackController: MediaActionRequest
) : PlayEventStreams {

    private val TAG = PlayStateEventHub::class.java.simpleName

    /**
     * True from the first state-1 callback until the next state 0 or 2, so the start event 1 is
     * emitted once per run.
     */
    private var started = false

    /**
     * A BehaviorSubject replays its latest item to each new subscriber. The subjects that init
     * does not seed emit nothing and return null from value until their first event.
     */
    private val playStateSubject = BehaviorSubject.create<MediaPlayStateEvent>()
    private val indexChangedSubject = BehaviorSubject.create<PlayListIndexChangedEvent>()
    private val contentChangedSubject = BehaviorSubject.create<PlayListContentChangedEvent>()
    private val shiftModeSubject = BehaviorSubject.create<PlayListShiftModeChangedEvent>()
    private val repeatModeSubject = BehaviorSubject.create<PlayListRepeatModeChangedEvent>()
    private val sessionStateSubject = BehaviorSubject.create<PlaySessionStateEvent>()

    private val playingStateSubject = BehaviorSubject.create<PlayingStateEvent>()

    private val progressSubject = BehaviorSubject.create<Long>()
    private val playingSubject = BehaviorSubject.create<Boolean>()
    private val errorSubject = BehaviorSubject.create<PlayErrorEvent>()

    /**
     * Public but outside PlayEventStreams; only onLoadingChanged and init write to it.
     */
    val loadingSubject = BehaviorSubject.create<Boolean>()

    /**
     * Carries errors from the playlist listener, kept apart from the player errors sent to errors.
     */
    val throwableSubject = BehaviorSubject.create<Throwable>()

    val listener: PlaylistListener = object : PlaylistListener {
        override fun onRepeatModeChanged(event: PlayListRepeatModeChangedEvent) {
            repeatModeChanged.onNext(event)
        }

        override fun onPlaySessionStateChanged(event: PlaySessionStateEvent) {
            sessionStateChanged.onNext(event)
        }

        override fun onContentChanged(event: PlayListContentChangedEvent) {
            L.info(TAG, "[onContentChanged] entered. event: $event")
            contentChanged.onNext(event)
        }

        override fun onIndexChanged(event: PlayListIndexChangedEvent) {
            indexChanged.onNext(event)
        }

        override fun onShiftModeChanged(event: PlayListShiftModeChangedEvent) {
            shiftModeChanged.onNext(event)
        }

        override fun onError(throwable: Throwable) {
            throwableSubject.onNext(throwable)
        }
    }

    val playerListener: PlayerListener = object : PlayerListener {

        // Holds the last loading flag from onLoadingChanged. onPlaybackStateChanged reads it to
        // pick between 5 and 2 while playback runs.
        private var wasPlaying: Boolean = false

        override fun onPrepared() {
        }

        override fun onPlayingChanged(playing: Boolean) {
            // Playing changes go into the buffering stream, which is backed by playingSubject.
            bufferingChanged.onNext(playing)
        }

        override fun onLoadingChanged(loading: Boolean) {
            wasPlaying = loading
            // Loading is published even when there is no current media; in that case only the
            // play-state event is skipped.
            loadingSubject.onNext(loading)
            // create a play state event and dispatch out.
            val mediaInfo = playbackController.getCurrentMedia() ?: return
            // map the player's playback state to a play state of the event.
            val state = if (loading) {
                // 5 while loading, whatever the player's state.
                5
            } else {
                playbackController.playbackState().let {
                    // Unlike the init block, which passes an unmapped number through unchanged, an
                    // unmapped playback state here throws from inside the listener callback.
                    playStateOf(it) ?: throw IllegalStateException("unknown playbackState: $it")
                }
            }
            playStateChanged.onNext(MediaPlayStateEvent(state, mediaInfo))
        }

        override fun onProgressChanged(position: Long, duration: Long) {
        }

        override fun onPlaybackStateChanged(playing: Boolean, state: Int) {
            // With no current media nothing is emitted and started stays as it was.
            val mediaInfo = playbackController.getCurrentMedia() ?: return
            // Trace: state 1 with playing true and started false emits 1, then 5 or 2. A later
            // state 1 with playing false emits only 3. State 2 then emits 4 and clears started, so
            // the next start emits 1 again. Other states emit nothing.
            when {
                state == 2 -> {
                    started = false
                    playStateChanged.onNext(MediaPlayStateEvent(4, mediaInfo))
                }
                state == 1 -> {
                    if (!started) {
                        started = true
                        playStateChanged.onNext(MediaPlayStateEvent(1, mediaInfo))
                    }
                    if (playing) {
                        // playing now.
                        playStateChanged.onNext(
                            MediaPlayStateEvent(
                                wasPlaying
                                    .selectByCondition(
                                        5,
                                        2
                                    ),
                                mediaInfo
                            )
                        )
                    } else {
                        // pause.
                        playStateChanged.onNext(MediaPlayStateEvent(3, mediaInfo))
                    }
                }
                state == 0 -> {
                    started = false
                    playStateChanged.onNext(MediaPlayStateEvent(0, mediaInfo))
                }
            }
        }

        override fun onPlayerError(exception: PlayerException) {
            val sessionId = player.sessionId
            // The media comes from the last index event, or else from the last content list at its
            // startIndex. It is null if neither subject has a value yet, or if getOrNull finds
            // startIndex outside the list.
            val event = indexChanged.value?.playMediaInfo
                ?: contentChanged.value?.let { it.data.getOrNull(it.startIndex) }
            errors.onNext(PlayErrorEvent(sessionId, event, exception, false))
        }

        override fun onMetadataChanged(bundle: Bundle) {
        }

        override fun onPositionChanged(position: Long) {
            positionChanged.onNext(position)
        }
    }

    /**
     * The getters return the subjects themselves, so any holder of the hub can push values into
     * them too.
     */
    override val indexChanged: BehaviorSubject<PlayListIndexChangedEvent>
        get() = indexChangedSubject

    override val contentChanged: BehaviorSubject<PlayListContentChangedEvent>
        get() = contentChangedSubject

    override val shiftModeChanged: BehaviorSubject<PlayListShiftModeChangedEvent>
        get() = shiftModeSubject

    override val repeatModeChanged: BehaviorSubject<PlayListRepeatModeChangedEvent>
        get() = repeatModeSubject

    override val sessionStateChanged: BehaviorSubject<PlaySessionStateEvent>
        get() = sessionStateSubject

    override val positionChanged: BehaviorSubject<Long>
        get() = progressSubject

    override val playStateChanged: BehaviorSubject<MediaPlayStateEvent>
        get() = playStateSubject

    override val bufferingChanged: BehaviorSubject<Boolean>
        get() = playingSubject

    override val playingStateChanged: BehaviorSubject<PlayingStateEvent>
        get() = playingStateSubject

    /**
     * Lets code outside the listeners publish a PlayingStateEvent; apart from init, the hub itself
     * never writes to this stream.
     */
    fun emitPlayingState(event: PlayingStateEvent) {
        playingStateChanged.onNext(event)
    }

    init {
        // Seeding gives every new subscriber a value at once, before any callback has fired.
        playingStateChanged.onNext(PlayingStateEvent(0, false))
        loadingSubject.onNext(false)
        bufferingChanged.onNext(false)
        // Maps the player's playbackState number as onLoadingChanged does, with the empty
        // placeholder media.
        playStateChanged.onNext(
            // just get state from player.
            MediaPlayStateEvent(
                playbackController.playbackState().let { playStateOf(it) ?: it },
                MediaPlayStateEvent.emptyInfo
            )
        )
    }

    /**
     * The play state of a player that is not loading: 0→0, 2→4, and 1 becomes 2 if the player is
     * prepared, else 3. Any other playback state gives null.
     */
    private fun playStateOf(playbackState: Int): Int? = when (playbackState) {
        0 -> 0
        // isPrepared is read at call time, so the same state 1 maps to 3 before preparation and to
        // 2 after it.
        1 -> if (!playbackController.isPrepared()) 3 else 2
        2 -> 4
        else -> null
    }

    /**
     * onPlayerError pushes here; errors from the playlist listener go to throwableSubject instead.
     */
    override val errors: BehaviorSubject<PlayErrorEvent>
        get() = errorSubject
}
