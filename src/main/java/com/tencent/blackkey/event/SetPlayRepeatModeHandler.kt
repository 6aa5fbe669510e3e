/*
 * Handles "media/setPlayRepeatMode" with a fresh SetPlayRepeatModeExecutor built from name, param
 * and requestId, returning the XFuture it yields directly.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.SetPlayRepeatModeExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object SetPlayRepeatModeHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SetPlayRepeatModeExecutor(name, param, requestId).execute()
    }
}
