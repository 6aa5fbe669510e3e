/*
 * Routes "ui/showToast" to a new ShowToastExecutor made from the call's name, param and requestId
 * and returns its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.ShowToastExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ShowToastHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ShowToastExecutor(name, param, requestId).execute()
    }
}
