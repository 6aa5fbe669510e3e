/*
 * Passes a lifecycle event to each item through the observable list's forEachItem.
 */
package com.tencent.tme.platform.lifecycle.contracts

import com.tencent.blackkey.common.utils.ObservableList

class LifecycleDispatcher(val subject: ObservableList<ILifecycleAware>) {

    fun dispatch(event: LifecycleEvent) {
        subject.forEachItem {
            it.onLifeCycle(event)
        }
    }
}
