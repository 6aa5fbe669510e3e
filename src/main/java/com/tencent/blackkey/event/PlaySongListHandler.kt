/*
 * Handles "media/playSongList" with a new PlaySongListExecutor built from name, param and
 * requestId, returning that executor's XFuture directly.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.PlaySongListExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object PlaySongListHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return PlaySongListExecutor(name, param, requestId).execute()
    }
}
