/*
 * Handles the media setCloseTiming bridge call by updating CloseTimingManager's waiting time and
 * activation type from whichever of the two params are present, then resolving with no arguments.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.tencent.blackkey.backend.playback.timing.CloseTimingManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getLong

@BridgeMethod(method = "setCloseTiming", namespace = "media")
class SetCloseTimingExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {
    override fun doExecute() {
        // MIN_VALUE defaults mark an absent field, which leaves that setting untouched.
        val waitingTime = paramsJson.getLong("waitingTime", Long.MIN_VALUE)
        val activateType = paramsJson.getInt("waitForEnd", Int.MIN_VALUE)
        if (waitingTime != Long.MIN_VALUE) {
            // A waiting time of zero or below is sent as -1.
            if (waitingTime > 0) {
                BaseContext.get().loadManager<CloseTimingManager>(CloseTimingManager::class.java).changeWaitingTime(waitingTime)
            } else {
                BaseContext.get().loadManager<CloseTimingManager>(CloseTimingManager::class.java).changeWaitingTime(-1L)
            }
        }
        if (activateType != Int.MIN_VALUE) {
            // Only 1 is passed through; any other present value, such as 2, becomes 0.
            if (activateType == 1) {
                BaseContext.get().loadManager<CloseTimingManager>(CloseTimingManager::class.java).changeActivateType(1)
            } else {
                BaseContext.get().loadManager<CloseTimingManager>(CloseTimingManager::class.java).changeActivateType(0)
            }
        }
        resolve()
    }
}
