/*
 * Marker interface with no methods, implemented by CreateEvent, StartEvent, ResumeEvent,
 * PauseEvent and StopEvent.
 */
package com.tencent.tme.platform.lifecycle.contracts;

public interface LifecycleEvent {
}
