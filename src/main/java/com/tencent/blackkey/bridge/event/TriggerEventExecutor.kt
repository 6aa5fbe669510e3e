/*
 * Handles the bridge call event.trigger. It reads an event name, a code and a data object from the
 * parameters, then posts them to XRouter as a single JSON string.
 */
package com.tencent.blackkey.bridge.event

import com.google.gson.JsonObject
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getJsonObject
import com.tencent.blackkey.migration.getString
import com.tencent.xrouter.XRouter

@BridgeMethod(namespace = "event", method = "trigger")
class TriggerEventExecutor(contextStr: String, commandUrlStr: String, paramsStr: String) : ApiExecutor(contextStr, commandUrlStr, paramsStr) {
    override fun doExecute() {
        val event = paramsJson.getString("event")
        // An empty event name ends the call with -1, and nothing is posted.
        if (event.isEmpty()) {
            resolve(-1)
            return
        }
        // The second arguments are fallbacks. With neither field given, the posted payload is
        // {"code":0,"data":{}}.
        val code = paramsJson.getInt("code", 0)
        val data = paramsJson.getJsonObject("data", JsonObject())
        val result = JsonObject()
        result.addProperty("code", code)
        result.add("data", data)
        XRouter.postEvent(event, result.toString())
        resolve()
    }
}
