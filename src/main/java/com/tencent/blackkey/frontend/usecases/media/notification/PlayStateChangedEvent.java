/*
 * Immutable value that pairs a playback state code with a duration, and is compared, hashed and
 * printed by both fields, so two events with the same state and duration count as equal.
 */
package com.tencent.blackkey.frontend.usecases.media.notification;

public final class PlayStateChangedEvent {
    private final int state;
    private final long duration;

    public PlayStateChangedEvent(int state, long duration) {
        this.state = state;
        this.duration = duration;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final int getState() {
        return this.state;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof PlayStateChangedEvent) {
                PlayStateChangedEvent playStateChangedEvent = (PlayStateChangedEvent) object;
                if (this.state == playStateChangedEvent.state && this.duration == playStateChangedEvent.duration) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the long duration into an int by XOR of its high and low halves. For example,
        // duration 0x1_00000002 gives 1 ^ 2 = 3, and state 2 adds 62, for a hash of 65.
        return (this.state * 31) + (int) (this.duration ^ (this.duration >>> 32));
    }

    @Override
    public String toString() {
        return "PlayStateChangedEvent(state=" + this.state + ", duration=" + this.duration + ")";
    }
}
