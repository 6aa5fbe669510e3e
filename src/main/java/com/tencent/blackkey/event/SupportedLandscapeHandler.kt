/*
 * Serves "ui/supportedLandscape" by constructing a fresh SupportedLandscapeExecutor per call from
 * name, param and requestId and returning its XFuture directly.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.SupportedLandscapeExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object SupportedLandscapeHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SupportedLandscapeExecutor(name, param, requestId).execute()
    }
}
