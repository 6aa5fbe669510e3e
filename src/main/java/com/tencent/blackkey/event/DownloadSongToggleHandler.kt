/*
 * Routes "media/downloadSongToggle" to a new DownloadSongToggleExecutor built from the call's
 * name, param and requestId, returning its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.DownloadSongToggleExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DownloadSongToggleHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return DownloadSongToggleExecutor(name, param, requestId).execute()
    }
}
