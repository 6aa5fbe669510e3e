/*
 * For "media/deleteLocalSongs", builds a new DeleteLocalSongsExecutor from the call's name, param
 * and requestId and returns its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.DeleteLocalSongsExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DeleteLocalSongsHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return DeleteLocalSongsExecutor(name, param, requestId).execute()
    }
}
