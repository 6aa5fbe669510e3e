/*
 * Handles "event/trigger" by building a fresh TriggerEventExecutor from name, param and requestId
 * and returning the XFuture it gives.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.event.TriggerEventExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object EventTriggerHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return TriggerEventExecutor(name, param, requestId).execute()
    }
}
