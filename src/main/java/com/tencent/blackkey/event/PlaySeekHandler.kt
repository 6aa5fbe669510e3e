/*
 * Serves "media/playSeek" by constructing a fresh PlaySeekExecutor per call from name, param and
 * requestId and returning its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.PlaySeekExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object PlaySeekHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return PlaySeekExecutor(name, param, requestId).execute()
    }
}
