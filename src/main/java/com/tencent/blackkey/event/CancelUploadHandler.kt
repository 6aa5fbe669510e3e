/*
 * Sends each "media/cancelUpload" call to a newly built CancelUploadExecutor with name, param and
 * requestId, returning its XFuture directly.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.CancelUploadExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object CancelUploadHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return CancelUploadExecutor(name, param, requestId).execute()
    }
}
