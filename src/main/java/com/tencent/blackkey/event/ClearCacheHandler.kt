/*
 * Routes "other/clearCache" to a fresh ClearCacheAction made from name, param and requestId and
 * returns that action's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.other.ClearCacheAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ClearCacheHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ClearCacheAction(name, param, requestId).execute()
    }
}
