/*
 * Singleton lifecycle event that EventOrder places after PauseEvent, the end of the Create-to-Stop
 * chain.
 */
package com.tencent.tme.platform.lifecycle.contracts;

@EventOrder(after = PauseEvent.class)
public final class StopEvent implements LifecycleEvent {
    public static final StopEvent INSTANCE = new StopEvent();
    private StopEvent() {}
}
