/*
 * Routes "other/requestPermission" to a new RequestPermissionExecutor built from the call's name,
 * param and requestId, returning its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.other.RequestPermissionExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object RequestPermissionHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return RequestPermissionExecutor(name, param, requestId).execute()
    }
}
