/*
 * Routes "ui/routeToHome" to a fresh RouteToHomeExecutor made from name, param and requestId and
 * returns its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.RouteToHomeExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object RouteToHomeHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return RouteToHomeExecutor(name, param, requestId).execute()
    }
}
