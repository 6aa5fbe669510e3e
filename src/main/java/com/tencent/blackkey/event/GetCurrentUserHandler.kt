/*
 * Handles "user/getCurrentUser" by constructing a GetCurrentUserExecutor per call from name, param
 * and requestId and returning its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.user.GetCurrentUserExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetCurrentUserHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return GetCurrentUserExecutor(name, param, requestId).execute()
    }
}
