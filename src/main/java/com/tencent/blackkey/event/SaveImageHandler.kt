/*
 * Handles "media/saveImage" with a fresh SaveImageExecutor built from the call's name, param and
 * requestId, returning its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.SaveImageExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object SaveImageHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SaveImageExecutor(name, param, requestId).execute()
    }
}
