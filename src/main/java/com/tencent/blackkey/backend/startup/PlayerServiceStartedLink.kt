/*
 * Loads AudioPlayerHostPlayProcess through BaseContext, but only when the step runs in the player
 * process; in any other process the step does nothing. The trigger is not a shared lifecycle
 * constant but MediaLifecycleObserver.instance, so the step runs when that object's event fires.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.backend.frameworks.media.MediaLifecycleObserver
import com.tencent.blackkey.backend.playback.AudioPlayerHostPlayProcess
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.graph.Step
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent

class PlayerServiceStartedLink : IInitChainLink {
    override fun createStep(context: ModularContext) = Step("OnPlayerServiceStarted", {
        if (context.processInfo.isPlayerProcess) {
            L.info("OnPlayerServiceStarted", "[createStep->block]")
            BaseContext.getInstance().loadManager(AudioPlayerHostPlayProcess::class.java)
        }
    })

    override fun getTriggerLifecycleEvent(): LifecycleEvent = MediaLifecycleObserver.instance
}
