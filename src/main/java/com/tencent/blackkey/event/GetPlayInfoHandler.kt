/*
 * Routes "media/getPlayInfo" to a new GetPlayInfoExecutor built from the call's name, param and
 * requestId, returning its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.GetPlayInfoExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetPlayInfoHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return GetPlayInfoExecutor(name, param, requestId).execute()
    }
}
