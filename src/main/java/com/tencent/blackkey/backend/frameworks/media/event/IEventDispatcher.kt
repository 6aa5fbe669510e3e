package com.tencent.blackkey.backend.frameworks.media.event

import dordara.paradox.modules.media.event.PlayErrorEvent
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import dordara.paradox.modules.media.event.PlayingStateEvent
import io.reactivex.subjects.BehaviorSubject

/**
 * The events of a play session and its player, each kept in a BehaviorSubject so that a late
 * subscriber gets the latest one.
 */
interface IEventDispatcher {
    val currentPlayState: BehaviorSubject<MediaPlayStateEvent>
    val playListEventSubject: BehaviorSubject<PlayListIndexChangedEvent>
    val playListContentChangedEventSubject: BehaviorSubject<PlayListContentChangedEvent>
    val playListShiftModeChangedEvent: BehaviorSubject<PlayListShiftModeChangedEvent>
    val playListRepeatModeChangedEvent: BehaviorSubject<PlayListRepeatModeChangedEvent>
    val playSessionStateChangedEvent: BehaviorSubject<PlaySessionStateEvent>
    val playingStateChangedEvent: BehaviorSubject<PlayingStateEvent>
    val playPositionDiscontinuityEvent: BehaviorSubject<Long>
    val loadingChangedEvent: BehaviorSubject<Boolean>
    val playErrorEvent: BehaviorSubject<PlayErrorEvent>
    val bufferingChangedEvent: BehaviorSubject<Boolean>
    val databaseExceptionEvent: BehaviorSubject<Throwable>
}
