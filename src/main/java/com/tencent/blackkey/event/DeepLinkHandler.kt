/*
 * Serves "ui/deepLink" by running a new OpenUrlAction made from name, param and requestId and
 * returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.OpenUrlAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DeepLinkHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return OpenUrlAction(name, param, requestId).execute()
    }
}
