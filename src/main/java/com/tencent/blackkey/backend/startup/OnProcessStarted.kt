/*
 * Defines an init-chain step, bound to StartEvent, that in every process clears
 * SongMapper.skipPlaceholder and requests MOOCrashManager. In the main process alone it also calls
 * ApiExecutors.register().
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.backend.api.ApiExecutors
import com.tencent.blackkey.backend.crash.MOOCrashManager
import com.tencent.blackkey.graph.Step
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.SongMapper
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.StartEvent

class OnProcessStarted : IInitChainLink {
    override fun createStep(context: ModularContext): Step {
        return Step("OnProcessStarted", {
            // Assigned false on every run of the step, in every process, before any manager is
            // requested.
            SongMapper.skipPlaceholder = false

            BaseContext.get().getManager(MOOCrashManager::class.java)

            if (context.processInfo.isMainProcess) {
                // main process only.
                ApiExecutors.register()
            }
        })
    }

    override fun getTriggerLifecycleEvent(): LifecycleEvent = StartEvent.INSTANCE
}
