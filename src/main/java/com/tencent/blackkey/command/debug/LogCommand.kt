/*
 * Passes a log line from the "debug.log" bridge method to the logger L, choosing which L call to
 * make from the level parameter. When both tag and message are empty, nothing is logged and the
 * call resolves with -1.
 */
package com.tencent.blackkey.command.debug

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.getString
import java.util.Locale

@BridgeMethod(namespace = "debug", method = "log")
class LogCommand(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {
    override fun isSkipDebugCheck() = true

    override fun doExecute() {
        // The level is upper-cased, so "info" and "Info" both match, and any level not matched
        // below, including an empty one, goes to L.verbose.
        val level = paramsJson.getString("level").toUpperCase(Locale.getDefault())
        val tag = paramsJson.getString("tag")
        val message = paramsJson.getString("message")

        if (tag.isNotEmpty() || message.isNotEmpty()) {
            when (level) {
                "INFO" -> L.info(tag, message)
                "WARNING" -> L.error(tag, message)
                "ERROR" -> L.error(tag, message)
                else -> L.verbose(tag, message)
            }
            resolve()
        } else {
            resolve(-1)
        }
    }

    override fun isLogEnabled() = false

    override fun isTraceEnabled() = false

}
