/*
 * Routes "ui/setTopBarAction" to a new SetTopBarAction made from name, param and requestId and
 * returns that action's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.SetTopBarAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object SetTopBarActionHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SetTopBarAction(name, param, requestId).execute()
    }
}
