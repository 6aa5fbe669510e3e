package com.tencent.blackkey.backend.frameworks.media.event;

import i.b.t;

import dordara.paradox.modules.media.event.PlayErrorEvent;
import dordara.paradox.modules.media.event.PlayListContentChangedEvent;
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent;
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent;
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent;
import dordara.paradox.modules.media.event.PlaySessionStateEvent;
import dordara.paradox.modules.media.event.PlayingStateEvent;

/**
 * One stream per kind of playback or playlist change, so a subscriber takes only the changes it
 * needs. Position arrives as a Long and buffering as a Boolean flag.
 */
public interface PlayEventStreams {

	t<PlaySessionStateEvent> sessionStateChanged();

	t<PlayingStateEvent> playingStateChanged();

	t<Long> positionChanged();

	t<MediaPlayStateEvent> playStateChanged();

	t<Boolean> bufferingChanged();

	t<PlayListIndexChangedEvent> indexChanged();

	t<PlayListRepeatModeChangedEvent> repeatModeChanged();

	t<PlayListShiftModeChangedEvent> shiftModeChanged();

	t<PlayListContentChangedEvent> contentChanged();

	t<PlayErrorEvent> errors();

}
