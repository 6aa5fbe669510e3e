/*
 * Starts crash reporting when the lifecycle calls onCreate: it finds the modular context from the
 * Android context and passes it to CrashHandler.initialize. Like ModularLifecycle, the class is
 * annotated as depending on StartEvent.
 */
package com.tencent.blackkey.common.frameworks.crash

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.StartEvent

@LifecycleDependency(event = StartEvent::class)
class CrashLifecycle : ILifecycleAwareAndroid {

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    override fun onCreate(context: Context) {
        val modularContext = context.findModularContext()

        CrashHandler.initialize(modularContext)
    }
}
