/*
 * Serves "media/disposeSongs" by building a new DisposeSongsExecutor per call from name, param and
 * requestId and returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.DisposeSongsExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DisposeSongsHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return DisposeSongsExecutor(name, param, requestId).execute()
    }
}
