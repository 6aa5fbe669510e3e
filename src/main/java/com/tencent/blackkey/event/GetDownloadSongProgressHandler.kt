/*
 * Serves "media/getDownloadSongProgress" with a new DownloadSongProgressExecutor built from name,
 * param and requestId, returning the XFuture that executor produces.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.DownloadSongProgressExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetDownloadSongProgressHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return DownloadSongProgressExecutor(name, param, requestId).execute()
    }
}
