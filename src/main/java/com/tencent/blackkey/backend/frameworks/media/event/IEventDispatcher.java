/*
 * Maps every stream method of PlayEventStreams onto one of the BehaviorSubject getters as an
 * interface default. An implementer supplies only the twelve subjects and gets the streams for
 * free. getLoadingChangedEvent and getDatabaseExceptionEvent have no stream method here, so they
 * are reached only through the subject getters.
 */
package com.tencent.blackkey.backend.frameworks.media.event;

import dordara.paradox.modules.media.event.PlayErrorEvent;
import dordara.paradox.modules.media.event.PlayListContentChangedEvent;
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent;
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent;
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent;
import dordara.paradox.modules.media.event.PlaySessionStateEvent;
import dordara.paradox.modules.media.event.PlayingStateEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The events of a play session and its player, each kept in a BehaviorSubject so that a late
 * subscriber gets the latest one; the play event streams are these subjects.
 */
public interface IEventDispatcher extends PlayEventStreams {
    /**
     * playStateChanged reads from this subject.
     */
    BehaviorSubject<MediaPlayStateEvent> getCurrentPlayState();
    BehaviorSubject<PlayListIndexChangedEvent> getPlayListEventSubject();
    BehaviorSubject<PlayListContentChangedEvent> getPlayListContentChangedEventSubject();
    BehaviorSubject<PlayListShiftModeChangedEvent> getPlayListShiftModeChangedEvent();
    BehaviorSubject<PlayListRepeatModeChangedEvent> getPlayListRepeatModeChangedEvent();
    BehaviorSubject<PlaySessionStateEvent> getPlaySessionStateChangedEvent();
    BehaviorSubject<PlayingStateEvent> getPlayingStateChangedEvent();
    /**
     * This subject, not a progress tick, backs positionChanged.
     */
    BehaviorSubject<Long> getPlayPositionDiscontinuityEvent();
    BehaviorSubject<Boolean> getLoadingChangedEvent();
    BehaviorSubject<PlayErrorEvent> getPlayErrorEvent();
    /**
     * bufferingChanged returns this one, while the loading subject beside it has no stream method.
     */
    BehaviorSubject<Boolean> getBufferingChangedEvent();
    BehaviorSubject<Throwable> getDatabaseExceptionEvent();

    @Override
    default Observable<PlaySessionStateEvent> sessionStateChanged() {
        return getPlaySessionStateChangedEvent();
    }

    @Override
    default Observable<PlayingStateEvent> playingStateChanged() {
        return getPlayingStateChangedEvent();
    }

    @Override
    default Observable<Long> positionChanged() {
        return getPlayPositionDiscontinuityEvent();
    }

    @Override
    default Observable<MediaPlayStateEvent> playStateChanged() {
        return getCurrentPlayState();
    }

    @Override
    default Observable<Boolean> bufferingChanged() {
        return getBufferingChangedEvent();
    }

    @Override
    default Observable<PlayListIndexChangedEvent> indexChanged() {
        return getPlayListEventSubject();
    }

    @Override
    default Observable<PlayListRepeatModeChangedEvent> repeatModeChanged() {
        return getPlayListRepeatModeChangedEvent();
    }

    @Override
    default Observable<PlayListShiftModeChangedEvent> shiftModeChanged() {
        return getPlayListShiftModeChangedEvent();
    }

    @Override
    default Observable<PlayListContentChangedEvent> contentChanged() {
        return getPlayListContentChangedEventSubject();
    }

    @Override
    default Observable<PlayErrorEvent> errors() {
        return getPlayErrorEvent();
    }
}
