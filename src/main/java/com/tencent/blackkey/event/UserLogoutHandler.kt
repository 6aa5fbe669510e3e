/*
 * Routes "user/logout" to a new LogoutExecutor per call, made from name, param and requestId, and
 * returns that executor's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.user.LogoutExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object UserLogoutHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return LogoutExecutor(name, param, requestId).execute()
    }
}
