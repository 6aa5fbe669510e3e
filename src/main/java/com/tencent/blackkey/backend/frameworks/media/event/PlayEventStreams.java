/*
 * Declares the RxJava streams a player exposes, one Observable per kind of change: session and
 * playing state, position, play state, buffering, playlist index, repeat mode, shift mode,
 * playlist content, and play errors. Subscribers choose only the streams they need.
 */
package com.tencent.blackkey.backend.frameworks.media.event;

import io.reactivex.Observable;

import dordara.paradox.modules.media.event.PlayErrorEvent;
import dordara.paradox.modules.media.event.PlayListContentChangedEvent;
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent;
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent;
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent;
import dordara.paradox.modules.media.event.PlaySessionStateEvent;
import dordara.paradox.modules.media.event.PlayingStateEvent;

public interface PlayEventStreams {

	Observable<PlaySessionStateEvent> sessionStateChanged();

	Observable<PlayingStateEvent> playingStateChanged();

	/**
	 * Emits the position as a Long; this interface does not fix the unit.
	 */
	Observable<Long> positionChanged();

	Observable<MediaPlayStateEvent> playStateChanged();

	/**
	 * Emits true when buffering starts and false when it stops.
	 */
	Observable<Boolean> bufferingChanged();

	Observable<PlayListIndexChangedEvent> indexChanged();

	Observable<PlayListRepeatModeChangedEvent> repeatModeChanged();

	Observable<PlayListShiftModeChangedEvent> shiftModeChanged();

	Observable<PlayListContentChangedEvent> contentChanged();

	Observable<PlayErrorEvent> errors();

}
