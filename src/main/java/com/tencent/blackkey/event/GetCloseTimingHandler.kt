/*
 * Routes "media/getCloseTiming" to a fresh CloseTimingExecutor made from the call's name, param
 * and requestId and returns its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.CloseTimingExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetCloseTimingHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return CloseTimingExecutor(name, param, requestId).execute()
    }
}
