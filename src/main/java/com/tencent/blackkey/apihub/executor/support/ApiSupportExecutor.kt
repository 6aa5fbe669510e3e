/*
 * Answers whether a bridge API exists. It turns the dotted apiName parameter into a slash path and
 * resolves with isSupport 1 or 0, depending on PluginRouter.hasRoute.
 */
package com.tencent.blackkey.apihub.executor.support

import com.google.gson.JsonObject
import com.tencent.blackkey.event.PluginRouter
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.migration.getString

@BridgeMethod(namespace = "core", method = "support")
class ApiSupportExecutor(scopeId: String, commandUrl: String, params: String)
    : ApiExecutor(scopeId, commandUrl, params) {

    override fun isLogEnabled(): Boolean {
        // 不输出日志
        return false
    }

    override fun isTraceEnabled(): Boolean {
        // 不输出 trace log
        return false
    }

    override fun doExecute() {
        // e.g. "core.support" becomes "core/support", matching the namespace/method form.
        val apiName = paramsJson.getString("apiName").replace('.', '/')

        // An empty or missing name resolves with code -1 and skips the route lookup.
        if (apiName.isEmpty()) {
            resolve(code = -1)
            return
        }

        val isSupport = if (PluginRouter.hasRoute(apiName)) {
            1
        } else {
            0
        }

        val dataJson = JsonObject().apply {
            this.addProperty("isSupport", isSupport)
        }

        resolve(code = 0, data = dataJson)
    }
}
