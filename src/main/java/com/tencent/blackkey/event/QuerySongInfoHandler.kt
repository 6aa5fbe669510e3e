/*
 * Handles "media/querySongInfo" with a new QuerySongInfoExecutor built from name, param and
 * requestId, returning that executor's XFuture directly.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.QuerySongInfoExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object QuerySongInfoHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return QuerySongInfoExecutor(name, param, requestId).execute()
    }
}
