/*
 * Serves "media/setCloseTiming" by constructing a fresh SetCloseTimingExecutor from the call's
 * name, param and requestId and returning its XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.SetCloseTimingExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object SetCloseTimingHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SetCloseTimingExecutor(name, param, requestId).execute()
    }
}
