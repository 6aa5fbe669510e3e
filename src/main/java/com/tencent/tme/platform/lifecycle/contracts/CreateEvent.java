/*
 * Marker lifecycle event shared through one INSTANCE; the private constructor blocks any other
 * instance.
 */
package com.tencent.tme.platform.lifecycle.contracts;

public final class CreateEvent implements LifecycleEvent {
    public static final CreateEvent INSTANCE = new CreateEvent();
    private CreateEvent() {}
}
