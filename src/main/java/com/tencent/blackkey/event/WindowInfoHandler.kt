/*
 * Routes "ui/windowInfo" to a fresh WindowInfo made from name, param and requestId and returns its
 * XFuture directly.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.WindowInfo
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object WindowInfoHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return WindowInfo(name, param, requestId).execute()
    }
}
