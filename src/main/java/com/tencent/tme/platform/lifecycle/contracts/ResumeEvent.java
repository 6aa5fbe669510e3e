/*
 * Singleton lifecycle event that EventOrder places after StartEvent; PauseEvent in turn follows
 * it.
 */
package com.tencent.tme.platform.lifecycle.contracts;

@EventOrder(after = StartEvent.class)
public final class ResumeEvent implements LifecycleEvent {
    public static final ResumeEvent INSTANCE = new ResumeEvent();
    private ResumeEvent() {}
}
