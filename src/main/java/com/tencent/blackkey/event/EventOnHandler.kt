/*
 * Routes "event/on" to a new OnEventAction made from name, param and requestId, returning its
 * XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.event.OnEventAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object EventOnHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return OnEventAction(name, param, requestId).execute()
    }
}
