/*
 * Ties a step named OnMainEntranceLoaded to the Lifecycles.MainEntranceLoaded event of the init
 * chain. The step's body is empty, so running it has no effect.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.bootstrap.Step
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.Lifecycles

class OnMainEntranceLoaded : IInitChainLink {

    override fun getTriggerLifecycleEvent(): ILifecycleEvent {
        return Lifecycles.MainEntranceLoaded
    }

    override fun createStep(context: ModularContext): Step {
        return Step("OnMainEntranceLoaded") {

        }
    }

}
