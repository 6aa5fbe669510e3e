/*
 * Singleton lifecycle event that EventOrder places after CreateEvent; ResumeEvent in turn follows
 * it.
 */
package com.tencent.tme.platform.lifecycle.contracts;

@EventOrder(after = CreateEvent.class)
public final class StartEvent implements LifecycleEvent {
    public static final StartEvent INSTANCE = new StartEvent();
    private StartEvent() {}
}
