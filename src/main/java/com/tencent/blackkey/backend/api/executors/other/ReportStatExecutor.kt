/*
 * Forwards statistics events from the other/reportStat call to the app tracker. execute reads an
 * "events" array of objects, each with a "key", an optional "data" object and a "reportNow" flag.
 * It wraps each entry in an anonymous EventId whose data map copies the fields as strings, then
 * sends it with onEvent. The companion's doReport builds and sends a single event the same way for
 * callers that already hold the parsed values.
 */
package com.tencent.blackkey.backend.api.executors.other

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.frameworks.statistics.EventId
import com.tencent.blackkey.utils.optJsonArray
import com.tencent.blackkey.utils.optJsonObject
import com.tencent.blackkey.utils.optString

@Executor(namespace = "other", method = "reportStat")
class ReportStatExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : BaseApiExecutor(context, commandUrl, paramsString) {

    companion object {
        fun doReport(key: String, eventData: JsonObject, reportNow: Boolean = true) {
            if (key.isNotEmpty()) {
                val event = object : EventId(key, reportNow, true) {
                    override val data: MutableMap<String, String> get() {
                        val data = HashMap<String, String>()
                        eventData.keySet().forEach { k ->
                            data[k] = eventData.optString(k)
                        }
                        return data
                    }
                }
                BaseContext.get().tracker.onEvent(event, true, reportNow)
            }
        }
    }

    override fun execute() {
        val jEvents = paramsJson.optJsonArray("events") ?: JsonArray()
        // An empty or missing array counts as invalid from the start, so it resolves -1 even
        // though nothing failed to send.
        var hasInvalidEvent = jEvents.size() == 0
        for (index in 0 until jEvents.size()) {
            val jEvent = jEvents[index] as? JsonObject
            if (jEvent != null) {
                val key = jEvent.optString("key")
                val eventData = jEvent.optJsonObject("data")
                // Only the string "1" requests an immediate report; any other value, or none,
                // leaves reportNow false.
                val reportNow = jEvent.optString("reportNow") == "1"

                if (key.isNotEmpty()) {
                    val event = object : EventId(key, reportNow, true) {
                        // Because data is a getter, the map is rebuilt from the JSON on each read;
                        // a null data object yields an empty map.
                        override val data: MutableMap<String, String> get() {
                            val data = HashMap<String, String>()
                            eventData?.keySet()?.forEach { k ->
                                data[k] = eventData.optString(k)
                            }
                            return data
                        }
                    }
                    BaseContext.get().tracker.onEvent(event, true, reportNow)
                } else {
                    hasInvalidEvent = true
                }
            } else {
                hasInvalidEvent = true
            }
        }
        // Valid events are still sent when other entries are invalid; one bad entry only changes
        // the result code to -1.
        resolve(if (hasInvalidEvent) -1 else 0)
    }

    /**
     * Both trigger and resolve logging are turned off for this call.
     */
    override val printTriggerLog: Boolean
        get() = false
    override val printResolveLog: Boolean
        get() = false
}
