/*
 * Handles "media/jumpToPlay" with a fresh JumpToPlayExecutor built from the call's name, param and
 * requestId, returning its XFuture directly.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.JumpToPlayExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object JumpToPlayHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return JumpToPlayExecutor(name, param, requestId).execute()
    }
}
