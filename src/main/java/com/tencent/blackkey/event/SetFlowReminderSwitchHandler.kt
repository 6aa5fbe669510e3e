/*
 * Handles "network/setFlowReminderSwitch" with a new SetFlowReminderSwitchExecutor per call, built
 * from name, param and requestId, returning that executor's XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.network.SetFlowReminderSwitchExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object SetFlowReminderSwitchHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SetFlowReminderSwitchExecutor(name, param, requestId).execute()
    }
}
