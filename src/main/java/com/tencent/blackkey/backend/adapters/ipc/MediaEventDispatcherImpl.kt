/*
 * Keeps one RxJava BehaviorSubject for each kind of playback, playlist, session, position, error
 * and radio event, and serves both dispatcher interfaces from a single object. Each accessor
 * returns the stored subject itself, so callers can push values with onNext and subscribe on the
 * same stream. A subscriber always gets the latest pushed value first, then later ones. Play
 * state, playing state and buffering start with a value; the playlist, session, position, error
 * and radio subjects stay empty until something is pushed.
 */
package com.tencent.blackkey.backend.adapters.ipc

import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.audio.radio.IRadioEventDispatcher
import com.tencent.blackkey.backend.frameworks.media.event.IMediaEventDispatcher
import com.tencent.blackkey.backend.frameworks.media.event.MediaPlayStateEvent
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import io.reactivex.subjects.BehaviorSubject
import dordara.paradox.modules.media.event.PlayErrorEvent
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import dordara.paradox.modules.media.event.PlayingStateEvent

/**
 * Hand out the same instance wherever either interface is needed, so playlist and radio streams
 * come from shared state and are not split across two objects.
 */
internal class MediaEventDispatcherImpl(modularContext: ModularContext) : IMediaEventDispatcher, IRadioEventDispatcher {
    override fun playStateChanged(): BehaviorSubject<MediaPlayStateEvent>
        = playStateSubject

    override fun playingStateChanged(): BehaviorSubject<PlayingStateEvent>
        = playingStateSubject

    override fun bufferingChanged(): BehaviorSubject<Boolean>
        = loadingStateSubject

    override fun indexChanged(): BehaviorSubject<PlayListIndexChangedEvent>
        = playListIndexSubject

    override fun contentChanged(): BehaviorSubject<PlayListContentChangedEvent>
        = playListContentSubject

    override fun shiftModeChanged(): BehaviorSubject<PlayListShiftModeChangedEvent>
        = playListShiftModeSubject

    override fun repeatModeChanged(): BehaviorSubject<PlayListRepeatModeChangedEvent>
        = playListRepeatModeSubject

    override fun sessionStateChanged(): BehaviorSubject<PlaySessionStateEvent>
        = playSessionStateSubject

    override fun positionChanged(): BehaviorSubject<Long>
        = playPositionSubject

    override fun errors(): BehaviorSubject<PlayErrorEvent>
        = playErrorSubject

    /**
     * These four overrides have no initializer, so the init block at the end of the class must
     * assign each one exactly once before construction finishes.
     */
    override val radioStatusSubject: BehaviorSubject<IRadioEventDispatcher.RadioStatusEvent>

    override val radioPreloadSubject: BehaviorSubject<IRadioEventDispatcher.RadioPreloadEvent>

    override val radioPlayMsgIdSubject: BehaviorSubject<Int>

    override val radioPlayBlockSubject: BehaviorSubject<Map<Int, Pair<Long, Int>>>

    /**
     * Because of this default, a subscriber attached before any real update receives
     * MediaPlayStateEvent(0, emptyInfo) at once.
     */
    private val playStateSubject = BehaviorSubject.createDefault<MediaPlayStateEvent>(
        MediaPlayStateEvent(0, MediaPlayStateEvent.emptyInfo)
    )

    /**
     * The duration is read from MediaPlayerConfig only once, while this object is built, so later
     * config changes do not alter this first value.
     */
    private val playingStateSubject = BehaviorSubject.createDefault(
        PlayingStateEvent(modularContext.getManager(MediaPlayerConfig::class.java).duration, false)
    )

    /**
     * A subscriber sees false for buffering until the first real push.
     */
    private val loadingStateSubject = BehaviorSubject.createDefault(false)
    private val loadedEvent = BehaviorSubject.createDefault(false)

    // Playlist
    private val playListIndexSubject = BehaviorSubject.create<PlayListIndexChangedEvent>()
    private val playListContentSubject = BehaviorSubject.create<PlayListContentChangedEvent>()
    private val playListShiftModeSubject = BehaviorSubject.create<PlayListShiftModeChangedEvent>()
    private val playListRepeatModeSubject = BehaviorSubject.create<PlayListRepeatModeChangedEvent>()

    // Session
    private val playSessionStateSubject = BehaviorSubject.create<PlaySessionStateEvent>()

    // Position
    private val playPositionSubject = BehaviorSubject.create<Long>()

    // Error
    private val playErrorSubject = BehaviorSubject.create<PlayErrorEvent>()

    private val copyrightEvent = BehaviorSubject.create<Throwable>()

        /**
         * This block is declared after every property initializer, so it runs last and leaves the
         * radio subjects empty, just like the playlist subjects.
         */
        init {
        radioStatusSubject = BehaviorSubject.create<IRadioEventDispatcher.RadioStatusEvent>()
        radioPreloadSubject = BehaviorSubject.create<IRadioEventDispatcher.RadioPreloadEvent>()
        radioPlayMsgIdSubject = BehaviorSubject.create<Int>()
        radioPlayBlockSubject = BehaviorSubject.create<Map<Int, Pair<Long, Int>>>()
    }
}
