/*
 * On create, sets the log tag prefix to the app's package name, then finds the modular context
 * from the Android context and initializes it; the class is annotated as depending on StartEvent,
 * and onLifeCycle only defers to the interface default.
 */
package com.tencent.blackkey.common.frameworks.adapter.lifecycle

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.tagging.LogTag
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.StartEvent

@LifecycleDependency(event = StartEvent::class)
class ModularLifecycle : ILifecycleAwareAndroid {

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    override fun onCreate(context: Context) {
        // Runs before initialize, so the prefix is already set by the time initialize is called.
        LogTag.INSTANCE.setPrefix(context.packageName)

        val modularContext = context.findModularContext()
        modularContext.initialize()
    }
}
