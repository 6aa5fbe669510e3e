/*
 * Declares one shared lifecycle event with no state. The platform's EventOrder annotation orders
 * it after PauseEvent.
 */
package com.tencent.blackkey.backend.frameworks.media;

import com.tencent.tme.platform.lifecycle.contracts.EventOrder;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent;
import com.tencent.tme.platform.lifecycle.contracts.PauseEvent;

@EventOrder(after = PauseEvent.class)
public final class MediaLifecycleObserver implements LifecycleEvent {
    public static final MediaLifecycleObserver instance = new MediaLifecycleObserver();

    /**
     * The constructor is private, so the static instance is the only one.
     */
    private MediaLifecycleObserver() {
    }
}
