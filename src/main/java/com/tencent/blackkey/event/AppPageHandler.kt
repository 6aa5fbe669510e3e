/*
 * Serves "ui/appPage" by building a fresh AppPageExecutor from the call's name, param and
 * requestId and returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.AppPageExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object AppPageHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return AppPageExecutor(name, param, requestId).execute()
    }
}
