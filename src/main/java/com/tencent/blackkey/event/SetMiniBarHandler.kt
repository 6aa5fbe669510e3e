/*
 * Routes "ui/setMiniBar" to a fresh SetMiniBarExecutor made from name, param and requestId and
 * returns its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.SetMiniBarExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object SetMiniBarHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SetMiniBarExecutor(name, param, requestId).execute()
    }
}
