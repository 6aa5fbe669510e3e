/*
 * Answers the getCloseTiming bridge call by reading the close-timing manager's remaining waiting
 * gap in minutes and its wait-for-end flag, then resolving with both packed into one JSON object.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.playback.timing.CloseTimingManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

@BridgeMethod(method = "getCloseTiming", namespace = "media")
class CloseTimingExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : ApiExecutor(context, commandUrl, paramsString) {
    override fun doExecute() {
        val waitingTime = BaseContext.instance.getManager(CloseTimingManager::class.java).getWaitingTimeGapInMin()
        val waitForEnd = BaseContext.instance.getManager(CloseTimingManager::class.java).isSetToWaitForEnd()

        val returnData = JsonObject().apply {
            // A negative gap such as -5 is sent as 0, and the flag goes out as 1 or 0, not a
            // boolean.
            addProperty("waitingTime", waitingTime.coerceAtLeast(0))
            addProperty("waitForEnd", if (waitForEnd) 1 else 0)
        }
        resolve(data = returnData)
    }
}
