/*
 * Serves "core/support" through a new ApiSupportExecutor per call, built from name, param and
 * requestId, returning the XFuture it gives.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.apihub.executor.support.ApiSupportExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object CoreSupportHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ApiSupportExecutor(name, param, requestId).execute()
    }
}
