/*
 * Singleton lifecycle event that EventOrder places after ResumeEvent; StopEvent in turn follows
 * it.
 */
package com.tencent.tme.platform.lifecycle.contracts;

@EventOrder(after = ResumeEvent.class)
public final class PauseEvent implements LifecycleEvent {
    public static final PauseEvent INSTANCE = new PauseEvent();
    private PauseEvent() {}
}
