/*
 * Lifecycle-aware type that only defers to the interface's empty default hook.
 */
package com.tencent.tme.platform.lifecycle.contracts

class NoDependency : ILifecycleAware {
    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }
}
