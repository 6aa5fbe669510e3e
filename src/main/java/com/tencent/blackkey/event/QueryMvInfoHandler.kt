/*
 * Serves "media/queryMvInfo" by constructing a fresh QueryMvInfoExecutor from the call's name,
 * param and requestId and returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.QueryMvInfoExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object QueryMvInfoHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return QueryMvInfoExecutor(name, param, requestId).execute()
    }
}
