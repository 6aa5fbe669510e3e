/*
 * Serves "media/matchSongs" by constructing a fresh MatchSongsExecutor for every call from name,
 * param and requestId and returning the XFuture it gives.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.MatchSongsExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

/**
 * 歌曲匹配
 */
object MatchSongsHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return MatchSongsExecutor(name, param, requestId).execute()
    }
}
