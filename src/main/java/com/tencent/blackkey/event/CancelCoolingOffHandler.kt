/*
 * Handles "user/cancelCoolingOff" by passing name, param and requestId to a new
 * CancelCoolingOffExecutor and returning the XFuture it produces.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.user.CancelCoolingOffExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object CancelCoolingOffHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return CancelCoolingOffExecutor(name, param, requestId).execute()
    }
}
