/*
 * Handles "ui/getMiniBar" with a fresh MiniBarAction built from name, param and requestId and
 * returns that action's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.MiniBarAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetMiniBarHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return MiniBarAction(name, param, requestId).execute()
    }
}
