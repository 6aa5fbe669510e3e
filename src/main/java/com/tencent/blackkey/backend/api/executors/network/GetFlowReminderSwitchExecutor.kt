/*
 * Answers network.getFlowReminderSwitch by reading the switch held by the shared
 * FlowReminderManager and resolving with it as a numeric field.
 */
package com.tencent.blackkey.backend.api.executors.network

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.pick

@Executor(method = "getFlowReminderSwitch", namespace = "network")
class GetFlowReminderSwitchExecutor
constructor(context: String,
            commandUrl: String,
            paramsString: String)
    : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        resolve(data = JsonObject().apply {
            // pick(1, 0) turns the manager's Boolean switch into a number for the JSON reply,
            // matching the numeric form that setFlowReminderSwitch reads.
            addProperty("switch", BaseContext.get().getManager(FlowReminderManager::class.java).switch.pick(1, 0))
        })
    }
}
