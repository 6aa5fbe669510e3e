/*
 * Routes "other/destroyHeadlessWebView" to a new DestroyHeadlessWebViewExecutor built from name,
 * param and requestId, returning that executor's XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.other.DestroyHeadlessWebViewExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DestroyHeadlessWebViewHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return DestroyHeadlessWebViewExecutor(name, param, requestId).execute()
    }
}
