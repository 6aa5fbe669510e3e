/*
 * Checked exception for a dependency cycle between two ILifecycleAware classes; only the message
 * is kept.
 */
package com.tencent.tme.platform.lifecycle.contracts;

public final class DependencyCycleException extends Exception {
    public DependencyCycleException(
            Class<? extends ILifecycleAware> from,
            Class<? extends ILifecycleAware> to,
            String message) {
        super(message);
    }
}
