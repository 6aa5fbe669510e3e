/*
 * Routes "network/getFlowReminderSwitch" to a new GetFlowReminderSwitchExecutor per call, made
 * from name, param and requestId, returning its XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.network.GetFlowReminderSwitchExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetFlowReminderSwitchHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return GetFlowReminderSwitchExecutor(name, param, requestId).execute()
    }
}
