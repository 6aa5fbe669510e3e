/*
 * Routes "media/queryLyric" to a new QueryLyricExecutor per call, made from name, param and
 * requestId, and returns its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.QueryLyricExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object QueryLyricHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return QueryLyricExecutor(name, param, requestId).execute()
    }
}
