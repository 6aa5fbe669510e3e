/*
 * Serves "other/runHeadlessWebView" by building a new RunHeadlessWebViewExecutor per call from
 * name, param and requestId and returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.other.RunHeadlessWebViewExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object RunHeadlessWebViewHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return RunHeadlessWebViewExecutor(name, param, requestId).execute()
    }
}
