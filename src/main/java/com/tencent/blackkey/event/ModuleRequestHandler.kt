/*
 * Routes "network/moduleRequest" to a fresh ModuleRequestExecutor per call, built from the call's
 * name, param and requestId, returning its XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.network.ModuleRequestExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ModuleRequestHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ModuleRequestExecutor(name, param, requestId).execute()
    }
}
