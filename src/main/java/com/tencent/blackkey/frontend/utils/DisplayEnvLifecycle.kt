/*
 * Hooks display setup into the app lifecycle. On creation it initializes DisplayUtils with the
 * context, and it declares a dependency on StartEvent. onLifeCycle only defers to the interface
 * default.
 */
package com.tencent.blackkey.frontend.utils

import android.content.Context
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.StartEvent

@LifecycleDependency(
        event = StartEvent::class
)
class DisplayEnvLifecycle : ILifecycleAwareAndroid {
    override fun onCreate(context: Context) {
        DisplayUtils.initialize(context)
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }
}
