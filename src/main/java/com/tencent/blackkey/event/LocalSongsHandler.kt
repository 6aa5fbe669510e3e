/*
 * Routes "media/localSongs" to a new LocalSongsExecutor per call, made from name, param and
 * requestId, and returns its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.LocalSongsExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object LocalSongsHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return LocalSongsExecutor(name, param, requestId).execute()
    }
}
