/*
 * Answers network.setFlowReminderSwitch by storing the requested switch state on the shared
 * FlowReminderManager and resolving with no data.
 */
package com.tencent.blackkey.backend.api.executors.network

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.optInt

@Executor(method = "setFlowReminderSwitch", namespace = "network")
class SetFlowReminderSwitchExecutor
constructor(context: String,
            commandUrl: String,
            paramsString: String)
    : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        val switch = paramsJson.optInt("switch")
        // Any nonzero value turns the switch on and only 0 turns it off, so 2 or -1 also enable
        // it.
        BaseContext.get().getManager(FlowReminderManager::class.java).switch = switch != 0
        resolve()
    }
}
