/*
 * Routes each "ui/aisee" call to a new AiseeUiExecutor built from name, param and requestId,
 * returning its XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.AiseeUiExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object AiseeHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return AiseeUiExecutor(name, param, requestId).execute()
    }
}
