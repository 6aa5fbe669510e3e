/*
 * Serves "update/checkUpdate" with a new CheckUpdateExecutor per call, built from name, param and
 * requestId, whose XFuture is returned unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.update.CheckUpdateExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object CheckUpdateHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return CheckUpdateExecutor(name, param, requestId).execute()
    }
}
