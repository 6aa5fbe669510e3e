/*
 * Serves "media/deletePlaySong" by constructing a DeletePlaySongExecutor per call from name, param
 * and requestId and returning the XFuture it yields.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.DeletePlaySongExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DeletePlaySongHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return DeletePlaySongExecutor(name, param, requestId).execute()
    }
}
