/*
 * Handles the event "off" call by dropping the calling context's subscription to the named event
 * through the runtime scope that RuntimeScopeManager finds for that context.
 */
package com.tencent.blackkey.backend.api.executors.event

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.optString

@Executor(namespace = "event", method = "off")
class EventOffExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        val event = paramsJson.optString("event")
        if (event.isNotEmpty()) {
            // The scope is looked up by this executor's context, so only that context's
            // subscription is changed.
            val scope = BaseContext.get().getManager(RuntimeScopeManager::class.java).of(context)
            if (scope != null) {
                if (scope.unsubscribe(event)) {
                    resolve()
                } else {
                    // Code 1 covers both a failed unsubscribe and a missing scope, and only the
                    // message tells them apart.
                    resolve(1, "switch failed")
                }
            } else {
                resolve(1, "cannot find scope")
            }
        } else {
            // An empty event name is rejected with -1 before any scope lookup.
            resolve(-1)
        }
    }
}
