/*
 * For "user/getFavSongList", builds a fresh GetFavSongListExecutor from the call's name, param and
 * requestId and returns its XFuture directly.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.user.GetFavSongListExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetFavSongListHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return GetFavSongListExecutor(name, param, requestId).execute()
    }
}
