/*
 * Handles the media getCloseTiming call by reading the waiting-time gap in minutes and the
 * wait-for-end flag from CloseTimingManager, then resolving the call with both in one JSON object.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.playback.timing.CloseTimingManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

@Executor(namespace = "media", method = "getCloseTiming")
class GetCloseTimingExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {
    override fun execute() {
        val waitingTimeGapInMin = BaseContext.get().getManager(CloseTimingManager::class.java)
            .getWaitingTimeGapInMin()
        val waitForEnd = BaseContext.get().getManager(CloseTimingManager::class.java)
            .isSetToWaitForEnd()
        val data = JsonObject()
        // Negative gaps are clamped to zero, so a gap of -3 is reported as 0.
        data.addProperty("waitingTime", waitingTimeGapInMin.coerceAtLeast(0))
        // The flag is sent as the number 1 or 0, not as a JSON boolean.
        data.addProperty("waitForEnd", if (waitForEnd) 1 else 0)
        this.resolve(data = data)
    }

    companion object {
        const val TAG = "APIHub#GetCloseTimingExecutor"
    }
}
