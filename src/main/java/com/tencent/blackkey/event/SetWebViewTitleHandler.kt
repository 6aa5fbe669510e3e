/*
 * Handles "ui/setWebViewTitle" with a new SetWebViewTitle built from the call's name, param and
 * requestId, returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.SetWebViewTitle
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object SetWebViewTitleHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SetWebViewTitle(name, param, requestId).execute()
    }
}
