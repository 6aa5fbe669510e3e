/*
 * Answers the network.checkFlowAccess call by turning on the base executor's flow-access check and
 * then resolving with no data of its own.
 */
package com.tencent.blackkey.backend.api.executors.network

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.utils.optString

@Executor(method = "checkFlowAccess", namespace = "network")
class CheckFlowAccessExecutor
constructor(context: String,
            commandUrl: String,
            paramsString: String)
    : BaseApiExecutor(context, commandUrl, paramsString) {

    override val shouldCheckFlowAccess: Boolean
        get() = true

    // Read from the customMessage request parameter on each access.
    override val checkFlowAccessMessage: String
        get() = paramsJson.optString("customMessage", "")

    override fun execute() {
        resolve()
    }
}
