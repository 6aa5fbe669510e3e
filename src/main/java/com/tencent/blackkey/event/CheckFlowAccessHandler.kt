/*
 * Answers "network/checkFlowAccess" by creating a CancelFlowAccess-style executor,
 * CheckFlowAccessExecutor, from name, param and requestId and returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.network.CheckFlowAccessExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object CheckFlowAccessHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return CheckFlowAccessExecutor(name, param, requestId).execute()
    }
}
