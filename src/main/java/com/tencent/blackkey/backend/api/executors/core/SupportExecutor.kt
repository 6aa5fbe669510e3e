/*
 * Answers whether a named API method exists. The dotted "apiName" parameter is turned into
 * slash-separated form, checked with ApiExecutors.hasMethod, and reported as isSupport 1 or 0.
 */
package com.tencent.blackkey.backend.api.executors.core

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.ApiExecutors
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.utils.optString

@Executor(namespace = "core", method = "support")
class SupportExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {
    override fun execute() {
        // For example "data.readData" becomes "data/readData" before the lookup; an empty name
        // resolves with code -1 and skips the lookup.
        val apiName = paramsJson.optString("apiName").replace('.', '/')
        if (apiName.isEmpty()) {
            resolve(-1)
            return
        }

        val isSupport = ApiExecutors.hasMethod(apiName)
        val result = JsonObject()
        result.addProperty("isSupport", if(isSupport) 1 else 0)
        resolve(data = result)
    }

    override val printTriggerLog: Boolean get() {
        return false
    }

    override val printResolveLog: Boolean get() {
        return false
    }
}
