/*
 * Handles "ui/drawFirstFrame" by creating a DrawFirstFrameExecutor per call from name, param and
 * requestId and returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.DrawFirstFrameExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DrawFirstFrameHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return DrawFirstFrameExecutor(name, param, requestId).execute()
    }
}
