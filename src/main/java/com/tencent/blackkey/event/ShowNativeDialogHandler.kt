/*
 * Handles "ui/showNativeDialog" with a fresh ShowNativeDialogExecutor built from name, param and
 * requestId, returning that executor's XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.ShowNativeDialogExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ShowNativeDialogHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ShowNativeDialogExecutor(name, param, requestId).execute()
    }
}
