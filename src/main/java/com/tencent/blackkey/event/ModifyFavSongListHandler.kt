/*
 * Handles "user/modifyFavSongList" by building a new ModifyFavSongListExecutor from name, param
 * and requestId and returning its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.user.ModifyFavSongListExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ModifyFavSongListHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ModifyFavSongListExecutor(name, param, requestId).execute()
    }
}
