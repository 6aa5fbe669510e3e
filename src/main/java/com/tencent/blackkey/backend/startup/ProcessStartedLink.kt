/*
 * Runs at StartEvent in every process. It clears SongMapper.skipPlaceholder, logs the device
 * parameters from ReportBuilder with "mac" excluded, and loads ABIManager and MOOCrashManager; the
 * main process also registers plugins. A failure while gathering device info is only logged, so
 * the manager loading after it still runs.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.backend.crash.MOOCrashManager
import com.tencent.blackkey.event.PluginRouter
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.graph.Step
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.StartEvent
import statistic.device.report.ReportBuilder
import com.tencent.component.song.SongMapper

class ProcessStartedLink : IInitChainLink {
    override fun createStep(context: ModularContext) = Step("OnProcessStarted", {
        SongMapper.skipPlaceholder = false

        // runCatching keeps any exception from ReportBuilder inside this block, so it cannot stop
        // the loads and plugin registration below.
        runCatching {
            val log = ReportBuilder.getInstance()
                .withForbidden(setOf("mac"))
                .getParams()

            L.info("Startup#OnProcessStarted", "[DeviceInfo] $log")
        }.onFailure {
            L.info("Startup#OnProcessStarted", "[DeviceInfo] withForbidden(mac) fail. ", it)
        }

        BaseContext.getInstance().loadManager(ABIManager::class.java)
        BaseContext.getInstance().loadManager(MOOCrashManager::class.java)
        // Plugin registration happens only in the main process; the two managers above load in
        // every process.
        if (context.processInfo.isMainProcess) {
            PluginRouter.registerPlugins()
        }
    })

    override fun getTriggerLifecycleEvent(): LifecycleEvent = StartEvent.INSTANCE
}
