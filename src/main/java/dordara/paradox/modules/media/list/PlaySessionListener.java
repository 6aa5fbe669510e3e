/*
 * Declares the callbacks a play session's listeners receive; each takes one event object, except
 * onDatabaseException, which gets the Throwable of a failed write.
 */
package dordara.paradox.modules.media.list;

import dordara.paradox.modules.media.event.PlayListContentChangedEvent;
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent;
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent;
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent;
import dordara.paradox.modules.media.event.PlaySessionStateEvent;

/**
 * Hears the changes of a play session: its list, index, modes, state and failed database writes.
 */
public interface PlaySessionListener {
    void onContentChanged(PlayListContentChangedEvent event);

    void onIndexChanged(PlayListIndexChangedEvent event);

    void onDatabaseException(Throwable e);

    /**
     * Shift-mode changes arrive here; repeat-mode changes come through onRepeatChanged instead.
     */
    void onModeChanged(PlayListShiftModeChangedEvent event);

    void onRepeatChanged(PlayListRepeatModeChangedEvent event);

    void onPlaySessionStateChanged(PlaySessionStateEvent event);
}
