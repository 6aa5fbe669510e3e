/*
 * Routes "media/scanSongs" to a new ScanSongsExecutor per call, made from name, param and
 * requestId, and returns the XFuture it produces.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.ScanSongsExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ScanSongsHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ScanSongsExecutor(name, param, requestId).execute()
    }
}
