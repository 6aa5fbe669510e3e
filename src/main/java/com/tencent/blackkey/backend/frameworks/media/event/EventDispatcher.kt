/*
 * Turns play-session and media-player callbacks into RxJava BehaviorSubjects, one per kind of
 * event, each exposed through an IEventDispatcher getter so a new subscriber receives the latest
 * value at once. The two public listener objects receive the callbacks, and most of them forward
 * their argument unchanged to the matching subject. Construction seeds the playing, buffering,
 * loading and play state subjects so they never start empty. The player listener works out an
 * integer play state from the raw playbackState, playWhenReady, its own buffering flag and the
 * class-wide prepared flag, and pairs that state with the current media from playbackControl.
 */
package com.tencent.blackkey.backend.frameworks.media.event

import android.os.Bundle
import com.tencent.blackkey.common.utils.pick
import com.tencent.blackkey.component.logger.L
import io.reactivex.subjects.BehaviorSubject
import media.engine.playback.core.control.PlaybackControl
import dordara.paradox.modules.media.event.PlayErrorEvent
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import dordara.paradox.modules.media.event.PlayingStateEvent
import dordara.paradox.modules.media.list.PlaySessionControl
import dordara.paradox.modules.media.list.PlaySessionListener
import dordara.wave.MediaPlayerListener
import dordara.wave.PlaybackException

class EventDispatcher(private val playSessionControl: PlaySessionControl, private val playbackControl: PlaybackControl) : IEventDispatcher {

    private val TAG = EventDispatcher::class.java.simpleName

    /**
     * Holds the latest integer state code with its media; init and both player-state callbacks
     * write to it, and BehaviorSubject hands a new subscriber its last value.
     */
    private val currentPlayState: BehaviorSubject<MediaPlayStateEvent> = BehaviorSubject.create()
    override fun getCurrentPlayState() = currentPlayState
    private val playListEventSubject: BehaviorSubject<PlayListIndexChangedEvent> = BehaviorSubject.create()
    override fun getPlayListEventSubject() = playListEventSubject
    private val playListContentChangedEventSubject: BehaviorSubject<PlayListContentChangedEvent> = BehaviorSubject.create()
    override fun getPlayListContentChangedEventSubject() = playListContentChangedEventSubject
    private val playListShiftModeChangedEvent: BehaviorSubject<PlayListShiftModeChangedEvent> = BehaviorSubject.create()
    override fun getPlayListShiftModeChangedEvent() = playListShiftModeChangedEvent
    private val playListRepeatModeChangedEvent: BehaviorSubject<PlayListRepeatModeChangedEvent> = BehaviorSubject.create()
    override fun getPlayListRepeatModeChangedEvent() = playListRepeatModeChangedEvent
    private val playSessionStateChangedEvent: BehaviorSubject<PlaySessionStateEvent> = BehaviorSubject.create()
    override fun getPlaySessionStateChangedEvent() = playSessionStateChangedEvent
    private val playingStateChangedEvent: BehaviorSubject<PlayingStateEvent> = BehaviorSubject.create()
    override fun getPlayingStateChangedEvent() = playingStateChangedEvent
    private val playPositionDiscontinuityEvent: BehaviorSubject<Long> = BehaviorSubject.create()
    override fun getPlayPositionDiscontinuityEvent() = playPositionDiscontinuityEvent
    private val loadingChangedEvent: BehaviorSubject<Boolean> = BehaviorSubject.create()
    override fun getLoadingChangedEvent() = loadingChangedEvent
    private val playErrorEvent: BehaviorSubject<PlayErrorEvent> = BehaviorSubject.create()
    override fun getPlayErrorEvent() = playErrorEvent
    private val bufferingChangedEvent: BehaviorSubject<Boolean> = BehaviorSubject.create()
    override fun getBufferingChangedEvent() = bufferingChangedEvent
    private val databaseExceptionEvent: BehaviorSubject<Throwable> = BehaviorSubject.create()
    override fun getDatabaseExceptionEvent() = databaseExceptionEvent

    /**
     * Apart from the init seed, this is the only writer of playingStateChangedEvent; neither
     * listener emits to it.
     */
    fun onPlayingStateChanged(playing: PlayingStateEvent) {
        playingStateChangedEvent.onNext(playing)
    }

    /**
     * Only onPlayerStateChanged writes this flag. The first ready state sets it so that code 1 is
     * emitted once, and states 2 and 0 clear it so that the next ready state emits 1 again.
     */
    private var prepared = false

    init {
        // Seeds these subjects so subscribers get a value before any callback arrives.
        playingStateChangedEvent.onNext(PlayingStateEvent(0, false))
        bufferingChangedEvent.onNext(false)
        loadingChangedEvent.onNext(false)
        // Buffering is taken as false here, so playStateOf is used. A playbackState that
        // playStateOf doesn't know is passed through as the code itself, and the NULL_MEDIA
        // placeholder stands for the media.
        currentPlayState.onNext(MediaPlayStateEvent(playbackControl.playbackState.let { playStateOf(it) ?: it }, MediaPlayStateEvent.NULL_MEDIA))
    }

    /**
     * The play state of a player that is not buffering: 0→0, 2→4, and 1 becomes 2 if playWhenReady
     * is set, else 3. Any other playback state gives null.
     */
    private fun playStateOf(playbackState: Int): Int? = when (playbackState) {
        0 -> 0
        1 -> if (!playbackControl.playWhenReady) 3 else 2
        2 -> 4
        else -> null
    }

    /**
     * Each callback forwards its event unchanged to one subject; only content changes are logged.
     */
    val playSessionListener = object : PlaySessionListener {
        override fun onContentChanged(event: PlayListContentChangedEvent) {
            L.i(TAG, "[onContentChanged] entered. event: $event")
            playListContentChangedEventSubject.onNext(event)
        }

        override fun onIndexChanged(event: PlayListIndexChangedEvent) {
            playListEventSubject.onNext(event)
        }

        override fun onDatabaseException(e: Throwable) {
            databaseExceptionEvent.onNext(e)
        }

        override fun onModeChanged(event: PlayListShiftModeChangedEvent) {
            playListShiftModeChangedEvent.onNext(event)
        }

        override fun onRepeatChanged(event: PlayListRepeatModeChangedEvent) {
            playListRepeatModeChangedEvent.onNext(event)
        }

        override fun onPlaySessionStateChanged(event: PlaySessionStateEvent) {
            playSessionStateChangedEvent.onNext(event)
        }
    }

    val mediaPlayerListener = object : MediaPlayerListener {

        // Holds the last flag from onBufferingStateChanged and starts false; onPlayerStateChanged
        // reads it when playWhenReady is set.
        private var buffering: Boolean = false

        override fun onSourceLoadProgress(position: Long, sourceLength: Long) {
            // ignored...
        }

        // Emits the new position unchanged; a late subscriber receives only the most recent one.
        override fun onPositionDiscontinuity(position: Long) {
            playPositionDiscontinuityEvent.onNext(position)
        }

        override fun onPlayerError(error: PlaybackException) {
            // Takes the media from the last index event. Failing that, it uses the content event's
            // list at its index. When the index is out of range or no event has arrived, the
            // NULL_MEDIA placeholder stands for the media.
            playErrorEvent.onNext(PlayErrorEvent(playSessionControl.sessionId, playListEventSubject.value?.playMediaInfo ?: playListContentChangedEventSubject.value?.let { it.data.getOrNull(it.startIndex) } ?: MediaPlayStateEvent.NULL_MEDIA, error,
                    false))
        }

        override fun onPlaybackReportAvailable(bundle: Bundle?) {
        }

        override fun onBufferingStateChanged(buffering: Boolean) {
            // Stored before emitting so that a later onPlayerStateChanged sees the new value.
            this.buffering = buffering
            bufferingChangedEvent.onNext(buffering)
            // Emits no play state when no media is current, as onPlayerStateChanged does.
            val nullableMedia = playbackControl.getCurrentMedia() ?: return

            // Buffering maps to 5 whatever the playback state is. Otherwise playStateOf maps it,
            // and any other state throws.
            val state = if (buffering) {
                5
            } else {
                playbackControl.playbackState.let {
                    playStateOf(it) ?: throw IllegalStateException("unknown playbackState: $it")
                }
            }

            currentPlayState.onNext(MediaPlayStateEvent(state, nullableMedia))
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            loadingChangedEvent.onNext(isLoading)
        }

        override fun onBufferTooOften() {
        }

        // Emits nothing when no media is current, and ignores states other than 0, 1 and 2. For
        // example, a first state 1 with playWhenReady set and no buffering emits 1 then 2, and a
        // repeat of that callback emits only 2.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            val nullableMedia = playbackControl.getCurrentMedia()
            if (nullableMedia != null) {
                if (playbackState == 2) {
                    // Leaving the ready state means the next ready state counts as a fresh
                    // preparation and emits 1 again.
                    prepared = false
                    currentPlayState.onNext(MediaPlayStateEvent(4, nullableMedia))
                } else if (playbackState == 1) {
                    if (!prepared) {
                        prepared = true
                        // prepared
                        currentPlayState.onNext(MediaPlayStateEvent(1, nullableMedia))
                    }
                    if (playWhenReady) {
                        currentPlayState.onNext(MediaPlayStateEvent(buffering.pick(5, 2), nullableMedia))
                    } else {
                        // A paused ready state gives 3 even while buffering, unlike
                        // onBufferingStateChanged, which gives 5 whenever buffering is on.
                        currentPlayState.onNext(MediaPlayStateEvent(3, nullableMedia))
                    }
                } else if (playbackState == 0) {
                    prepared = false
                    currentPlayState.onNext(MediaPlayStateEvent(0, nullableMedia))
                }
            }
        }
    }
}
