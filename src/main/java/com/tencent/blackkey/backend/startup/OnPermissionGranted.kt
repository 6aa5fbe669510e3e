/*
 * Defines an init-chain step, bound to PauseEvent, that requests a fixed set of managers from
 * BaseContext and throws away every result. Each call therefore matters only for what getManager
 * does when asked for that type. Twelve managers are requested, in the order written, in every
 * process that runs the step. Three more are requested after them, and only in the main process.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.backend.deeplink.DeepLinkManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.oaid.OAIDManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.backend.playback.PlayExtraInfoSyncer
import com.tencent.blackkey.backend.playback.RadioPreloadSyncer
import com.tencent.blackkey.backend.playback.timing.CloseTimingManager
import com.tencent.blackkey.backend.session.SessionManager
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.usecase.media.video.MvInfoRepository
import com.tencent.blackkey.backend.user.MOOUserManagerHost
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.graph.Step
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.beacon.contracts.BeaconManager
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.PauseEvent
import com.tencent.tme.platform.push.contracts.PushManager

class OnPermissionGranted : IInitChainLink {
    override fun createStep(context: ModularContext): Step {
        // The body runs two run blocks in sequence. run only scopes the calls here, and its return
        // value is not used.
        return Step("OnPermissionGranted", {
            L.i(
                "Startup#OnPermissionGranted",
                "[createStep]"
            )
            run {
                // None of these returned managers is kept, and this block runs whatever process
                // the step is in.
                BaseContext.get().getManager(SessionManager::class.java)
                BaseContext.get().getManager(UserManager::class.java)
                BaseContext.get().getManager(BeaconManager::class.java)
                BaseContext.get().getManager(OAIDManager::class.java)
                BaseContext.get().getManager(SongInfoRepository::class.java)
                BaseContext.get().getManager(SongRightRepository::class.java)
                BaseContext.get().getManager(PlayExtraInfoSyncer::class.java)
                BaseContext.get().getManager(UserFavSongManager::class.java)
                BaseContext.get().getManager(CloseTimingManager::class.java)
                BaseContext.get().getManager(FlowReminderManager::class.java)
                BaseContext.get().getManager(MOOUserManagerHost::class.java)
                BaseContext.get().getManager(RadioPreloadSyncer::class.java)
            }

            // Main process init.
            run {
                // Outside the main process, this step never requests MvInfoRepository,
                // DeepLinkManager or PushManager.
                if (context.processInfo.isMainProcess) {
                    BaseContext.get().getManager(MvInfoRepository::class.java)
                    BaseContext.get().getManager(DeepLinkManager::class.java)
                    BaseContext.get().getManager(PushManager::class.java)
                }
            }
        })
    }

    /**
     * Returning PauseEvent.INSTANCE attaches this step to the pause lifecycle event.
     */
    override fun getTriggerLifecycleEvent(): LifecycleEvent = PauseEvent.INSTANCE
}
