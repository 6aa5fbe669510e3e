/*
 * Unchecked error for a cycle between two DependencyInfo nodes; only the message is kept, not from
 * or to.
 */
package com.tencent.tme.platform.lifecycle.contracts;

import app.graph.LifecycleAwareLoader;

public final class DagCycleException extends RuntimeException {

    public DagCycleException(
            LifecycleAwareLoader.DependencyInfo from,
            LifecycleAwareLoader.DependencyInfo to,
            String message) {
        super(message);
    }
}
