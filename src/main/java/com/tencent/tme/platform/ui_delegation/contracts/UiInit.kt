/*
 * Lifecycle hook bound to the start event that initializes ErrorUi, which must happen before any
 * other ErrorUi call.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.content.Context
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.StartEvent

@LifecycleDependency(event = StartEvent::class)
class UiInit: ILifecycleAwareAndroid {

    override fun onCreate(context: Context) {
        ErrorUi.init(context)
    }
}
