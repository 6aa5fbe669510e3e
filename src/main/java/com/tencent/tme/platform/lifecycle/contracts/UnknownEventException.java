/*
 * Unchecked error about an event type; only the message is kept, not the class.
 */
package com.tencent.tme.platform.lifecycle.contracts;

public final class UnknownEventException extends RuntimeException {

    public UnknownEventException(Class<? extends LifecycleEvent> event, String message) {
        super(message);
    }
}
