/*
 * Serves "other/getCacheSpaceCount" through a new CacheSpaceCountAction per call, built from name,
 * param and requestId, returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.other.CacheSpaceCountAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetCacheSpaceCountHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return CacheSpaceCountAction(name, param, requestId).execute()
    }
}
