/*
 * Handles "user/commonParam" by building a CommonParamExecutor from the call's name, param and
 * requestId and returning its XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.user.CommonParamExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object CommonParamHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return CommonParamExecutor(name, param, requestId).execute()
    }
}
