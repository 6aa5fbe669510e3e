/*
 * For "media/downloadSong", constructs a fresh DownloadSongExecutor from name, param and requestId
 * and returns the XFuture it produces.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.DownloadSongExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DownloadSongHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return DownloadSongExecutor(name, param, requestId).execute()
    }
}
