/*
 * Serves "user/resetDeletedAccount" by constructing a fresh ResetDeletedAccountExecutor per call
 * from name, param and requestId and returning the XFuture it gives.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.user.ResetDeletedAccountExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ResetDeletedAccountHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ResetDeletedAccountExecutor(name, param, requestId).execute()
    }
}
