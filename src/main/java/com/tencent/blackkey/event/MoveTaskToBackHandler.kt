/*
 * Serves "ui/moveTaskToBack" with a new MoveTaskToBackExecutor made from name, param and requestId
 * and returns that executor's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.MoveTaskToBackExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object MoveTaskToBackHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return MoveTaskToBackExecutor(name, param, requestId).execute()
    }
}
