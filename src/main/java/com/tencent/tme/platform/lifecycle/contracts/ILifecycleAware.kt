/*
 * Callback interface whose lifecycle hook does nothing by default.
 */
package com.tencent.tme.platform.lifecycle.contracts

interface ILifecycleAware {
    fun onLifeCycle(event: LifecycleEvent) {
    }
}
