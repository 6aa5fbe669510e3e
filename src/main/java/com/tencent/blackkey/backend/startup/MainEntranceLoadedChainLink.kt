/*
 * Registers a startup step named "OnMainEntranceLoaded", triggered by the resume lifecycle event.
 * Its action does nothing, so the step adds only its name and its trigger.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.graph.Step
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.ResumeEvent

class MainEntranceLoadedChainLink : IInitChainLink {
    override fun createStep(modularContext: ModularContext): Step {
        return Step("OnMainEntranceLoaded", NoOpStepAction)
    }

    override fun getTriggerLifecycleEvent(): LifecycleEvent {
        return ResumeEvent.INSTANCE
    }

    private object NoOpStepAction : () -> Unit {
        override fun invoke() {
        }

    }
}
