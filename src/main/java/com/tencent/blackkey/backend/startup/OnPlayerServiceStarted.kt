/*
 * Defines an init-chain step that, only in the player process, logs and requests
 * AudioPlayerHostPlayProcess from BaseContext, throwing away the result. In any other process the
 * step does nothing.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.backend.frameworks.media.MediaLifecycleObserver
import com.tencent.blackkey.backend.playback.AudioPlayerHostPlayProcess
import com.tencent.blackkey.graph.Step
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent

/**
 * Triggered by the player service start (MediaLifecycleObserver.instance).
 */
class OnPlayerServiceStarted : IInitChainLink {
    override fun createStep(context: ModularContext): Step {
        return Step("OnPlayerServiceStarted", {
            if (context.processInfo.isPlayerProcess) {
                L.i(TAG, "[createStep->block]")
                BaseContext.get().getManager(AudioPlayerHostPlayProcess::class.java)
            }
        })
    }

    /**
     * MediaLifecycleObserver.instance itself serves as the trigger event, so this step is tied to
     * that observer rather than to a StartEvent, PauseEvent or StopEvent instance.
     */
    override fun getTriggerLifecycleEvent(): LifecycleEvent = MediaLifecycleObserver.instance

    companion object {
        const val TAG = "OnPlayerServiceStarted"
    }
}
