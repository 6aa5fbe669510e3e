/*
 * Handles "media/restoreSongs" with a new RestoreSongsExecutor built from name, param and
 * requestId, returning that executor's XFuture directly.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.RestoreSongsExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object RestoreSongsHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return RestoreSongsExecutor(name, param, requestId).execute()
    }
}
