/*
 * Routes "media/uploadPic" to a fresh UploadPicExecutor per call, made from name, param and
 * requestId, and returns its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.UploadPicExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object UploadPicHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return UploadPicExecutor(name, param, requestId).execute()
    }
}
