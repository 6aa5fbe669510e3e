/*
 * Handles the event "trigger" call by wrapping the caller's code and data into one JSON payload
 * and posting it under the event name through XRouter.
 */
package com.tencent.blackkey.backend.api.executors.event

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.utils.optInt
import com.tencent.blackkey.utils.optJsonObject
import com.tencent.blackkey.utils.optString
import com.tencent.xrouter.XRouter

@Executor(namespace = "event", method = "trigger")
class EventTriggerExecutor(context: String, commandUrl: String, paramsString: String) : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        val event = paramsJson.optString("event")
        if (event.isNotEmpty()) {
            // If the caller sends no code it is 0, and if it sends no data object an empty one is
            // used, so the payload always carries both keys.
            val code = paramsJson.optInt("code", 0)
            val data = paramsJson.optJsonObject("data", JsonObject())
            val jsonObject = JsonObject().also {
                it.addProperty("code", code)
                it.add("data", data)
            }
            // The payload is sent as a string such as {"code":0,"data":{}}, and the executor
            // resolves without checking whether anything received it.
            XRouter.postEvent(event, jsonObject.toString())

            resolve()
        } else {
            resolve(-1)
        }
    }
}
