/*
 * Handles "user/login" with a fresh LoginExecutor built from name, param and requestId and returns
 * its XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.user.LoginExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object UserLoginHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return LoginExecutor(name, param, requestId).execute()
    }
}
