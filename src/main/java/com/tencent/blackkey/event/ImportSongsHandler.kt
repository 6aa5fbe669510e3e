/*
 * Serves "media/importSongs" by building a new ImportSongsExecutor for every call from name, param
 * and requestId and returning its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.ImportSongsExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

/**
 * 歌曲导入
 */
object ImportSongsHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ImportSongsExecutor(name, param, requestId).execute()
    }
}
