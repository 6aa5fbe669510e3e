/*
 * Serves "media/queryAllLocalSongs" by building a new QueryAllLocalSongsExecutor per call from
 * name, param and requestId and returning its XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.QueryAllLocalSongsExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object QueryAllLocalSongsHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return QueryAllLocalSongsExecutor(name, param, requestId).execute()
    }
}
