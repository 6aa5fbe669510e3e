/*
 * Serves "event/off" with a fresh OffEventAction built from name, param and requestId and returns
 * that action's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.event.OffEventAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object EventOffHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return OffEventAction(name, param, requestId).execute()
    }
}
