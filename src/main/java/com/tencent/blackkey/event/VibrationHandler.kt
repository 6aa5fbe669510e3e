/*
 * Handles "media/vibration" with a new VibrationExecutor per call, built from the call's name,
 * param and requestId, returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.VibrationExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object VibrationHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return VibrationExecutor(name, param, requestId).execute()
    }
}
