/*
 * Holds one RxJava BehaviorSubject per playback, playlist, radio and database event, and serves it
 * through both dispatcher interfaces. Each getter returns the same subject instance on every call,
 * so whoever pushes values with onNext and whoever subscribes share one stream. A BehaviorSubject
 * replays its latest value to each new subscriber. Subjects built with createDefault therefore
 * hand every subscriber a value at once, while those built with create stay silent until their
 * first onNext.
 */
package com.tencent.blackkey.backend.adapters.ipc

import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.audio.radio.IRadioEventDispatcher
import com.tencent.blackkey.backend.frameworks.media.event.IEventDispatcher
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
 * The context is read only while the properties are initialised and is not kept afterwards.
 */
class EventDispatcherProxy(context: ModularContext) : IEventDispatcher, IRadioEventDispatcher {
    /**
     * The getters sit above the properties, but they are only called after construction finishes,
     * so they never see an uninitialised field.
     */
    override fun getCurrentPlayState(): BehaviorSubject<MediaPlayStateEvent> {
        return currentPlayState
    }

    override fun getPlayingStateChangedEvent(): BehaviorSubject<PlayingStateEvent> {
        return playingStateChangedEvent
    }

    override fun getLoadingChangedEvent(): BehaviorSubject<Boolean> {
        return loadingChangedEvent
    }

    override fun getBufferingChangedEvent(): BehaviorSubject<Boolean> {
        return bufferingChangedEvent
    }

    override fun getPlayListEventSubject(): BehaviorSubject<PlayListIndexChangedEvent> {
        return playListEventSubject
    }

    override fun getPlayListContentChangedEventSubject(): BehaviorSubject<PlayListContentChangedEvent> {
        return playListContentChangedEventSubject
    }

    override fun getPlayListShiftModeChangedEvent(): BehaviorSubject<PlayListShiftModeChangedEvent> {
        return playListShiftModeChangedEvent
    }

    override fun getPlayListRepeatModeChangedEvent(): BehaviorSubject<PlayListRepeatModeChangedEvent> {
        return playListRepeatModeChangedEvent
    }

    override fun getPlaySessionStateChangedEvent(): BehaviorSubject<PlaySessionStateEvent> {
        return playSessionStateChangedEvent
    }

    override fun getPlayPositionDiscontinuityEvent(): BehaviorSubject<Long> {
        return playPositionDiscontinuityEvent
    }

    override fun getPlayErrorEvent(): BehaviorSubject<PlayErrorEvent> {
        return playErrorEvent
    }

    override fun getRadioStatus(): BehaviorSubject<IRadioEventDispatcher.RadioStatusEvent> {
        return radioStatus
    }

    override fun getRadioPreload(): BehaviorSubject<IRadioEventDispatcher.RadioPreloadEvent> {
        return radioPreload
    }

    override fun getDatabaseExceptionEvent(): BehaviorSubject<Throwable> {
        return databaseExceptionEvent
    }

    /**
     * The default is an event with first argument 0 and NULL_MEDIA, so subscribers see a no-media
     * state before anything plays.
     */
    private val currentPlayState = BehaviorSubject.createDefault(MediaPlayStateEvent(0, MediaPlayStateEvent.NULL_MEDIA))

    /**
     * The config lookup runs once at construction, so the media service config must be resolvable
     * when this proxy is built. Playing starts as false under the default session id.
     */
    private val playingStateChangedEvent =
        BehaviorSubject.createDefault<PlayingStateEvent>(
            PlayingStateEvent(
                context.getConfig(IMediaServiceConfig::class.java).defaultPlaySessionId,
                false
            )
        )

    /**
     * Loading and buffering both start as false, so early subscribers receive false, not nothing.
     */
    private val loadingChangedEvent = BehaviorSubject.createDefault(false)

    private val bufferingChangedEvent = BehaviorSubject.createDefault(false)

    /**
     * This subject has no default, so a subscriber joining before the first index change receives
     * nothing until one is emitted.
     */
    private val playListEventSubject = BehaviorSubject.create<PlayListIndexChangedEvent>()

    private val playListContentChangedEventSubject = BehaviorSubject.create<PlayListContentChangedEvent>()

    private val playListShiftModeChangedEvent = BehaviorSubject.create<PlayListShiftModeChangedEvent>()

    private val playListRepeatModeChangedEvent = BehaviorSubject.create<PlayListRepeatModeChangedEvent>()

    private val playSessionStateChangedEvent = BehaviorSubject.create<PlaySessionStateEvent>()

    private val playPositionDiscontinuityEvent = BehaviorSubject.create<Long>()

    /**
     * A late subscriber receives the most recent error again, even if it was emitted long before.
     */
    private val playErrorEvent = BehaviorSubject.create<PlayErrorEvent>()


    private val radioStatus = BehaviorSubject.create<IRadioEventDispatcher.RadioStatusEvent>()
    private val radioPreload = BehaviorSubject.create<IRadioEventDispatcher.RadioPreloadEvent>()

    /**
     * Exceptions travel here as onNext items, so emitting one does not terminate the subject.
     */
    private val databaseExceptionEvent = BehaviorSubject.create<Throwable>()
}
