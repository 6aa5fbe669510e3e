/*
 * Serves "media/uploadVideo" by building a new UploadVideoExecutor from the call's name, param and
 * requestId and returning the XFuture it produces.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.UploadVideoExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object UploadVideoHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return UploadVideoExecutor(name, param, requestId).execute()
    }
}
