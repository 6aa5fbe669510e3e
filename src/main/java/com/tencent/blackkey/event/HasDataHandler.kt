/*
 * Routes "data/hasData" to a fresh HasDataAction made from name, param and requestId and returns
 * its XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.data.HasDataAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object HasDataHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return HasDataAction(name, param, requestId).execute()
    }
}
