/*
 * Writes a caller-supplied tag and message to the app logger at a level picked from the "level"
 * parameter; allowDeepLink returns true for this method.
 */
package com.tencent.blackkey.backend.api.executors.debug

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.utils.optString
import java.util.Locale

@Executor(namespace = "debug", method = "log")
class LogExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {
    override fun execute() {
        // Uppercasing with Locale.ROOT lets "warning" match "WARNING" on any device locale;
        // unknown or empty levels fall through to debug.
        val level = paramsJson.optString("level").toUpperCase(Locale.ROOT)
        val tag = paramsJson.optString("tag")
        val content = paramsJson.optString("message")

        // The call is rejected only when both tag and message are empty; either one alone is
        // enough to log.
        if (tag.isEmpty() && content.isEmpty()) {
            resolve(-1)
            return
        }

        when(level) {
            "WARNING" -> L.w(tag, content)
            "INFO" -> L.i(tag, content)
            "ERROR" -> L.e(tag, content)
            else -> L.d(tag, content)
        }
        resolve()
    }

    override val allowDeepLink: Boolean get() {
        return true
    }

    override val printTriggerLog: Boolean get() {
        return false
    }

    override val printResolveLog: Boolean get() {
        return false
    }
}
