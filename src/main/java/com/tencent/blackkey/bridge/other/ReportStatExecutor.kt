/*
 * Forwards statistics from the bridge call other.reportStat to the app tracker. doExecute walks
 * the "events" array, wraps each valid entry in a NullableJsonStatEvent and hands it to
 * BaseContext's tracker. The companion's report function sends a non-null data object down the
 * same path for native callers. Tracing and logging are switched off for this executor.
 */
package com.tencent.blackkey.bridge.other

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.frameworks.statistics.EventId
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.migration.getJsonElement
import com.tencent.blackkey.migration.getJsonObject
import com.tencent.blackkey.migration.getString

@BridgeMethod(namespace = "other", method = "reportStat")
class ReportStatExecutor(contextStr: String, commandUrlStr: String, paramsStr: String) : ApiExecutor(contextStr, commandUrlStr, paramsStr) {
    override fun doExecute() {
        val events = paramsJson.getJsonElement("events") ?: JsonArray()

        // A missing or empty array counts as an error and resolves -1. Otherwise only a bad entry
        // sets hasError.
        var hasError = events.size() == 0

        for (i in 0 until events.size()) {
            // Non-object entries and entries with an empty key are skipped and turn the result
            // into -1, but valid entries are still reported. For example, [{"key":"a"},5] reports
            // "a" and resolves -1.
            val event = events[i] as? JsonObject

            if (event == null) {
                hasError = true
                continue
            }

            val key = event.getString("key")
            val data = event.getJsonObject("data")
            // Only the exact string "1" asks for immediate reporting.
            val reportNow = event.getString("reportNow") == "1"

            if (key.isEmpty()) {
                hasError = true
                continue
            }

            // The key serves as the event name, reportNow is passed as immediate, and persist is
            // always true.
            val statEvent = NullableJsonStatEvent(data, key, reportNow, key, reportNow, true)
            BaseContext.get().tracker.onEvent(statEvent, true, reportNow)
        }

        resolve(if (hasError) -1 else 0)
    }

    override fun isTraceEnabled() = false

    override fun isLogEnabled() = false

    companion object {
        fun report(key: String, data: JsonObject, reportNow: Boolean = true) {
            if (key.isNotEmpty()) {
                val statEvent = JsonStatEvent(data, key, reportNow, key, reportNow, true)
                BaseContext.get().tracker.onEvent(statEvent, true, reportNow)
            }
        }

        class NullableJsonStatEvent(val e: JsonObject?, key: String, reportNow: Boolean, name: String, immediate: Boolean, persist: Boolean)
            : EventId(name, immediate, persist) {
            /**
             * The map is rebuilt on every read by copying each top-level field of e through
             * getString. A null e gives an empty map.
             */
            override val data: MutableMap<String, String> get() {
                val ret = HashMap<String, String>()
                if (e != null) {
                    e.keySet()?.forEach { subKey ->
                        ret[subKey] = e.getString(subKey)
                    }
                }
                return ret
            }
        }

        class JsonStatEvent(val e: JsonObject, key: String, reportNow: Boolean, name: String, immediate: Boolean, persist: Boolean)
            : EventId(name, immediate, persist) {
            override val data: MutableMap<String, String> get() {
                val ret = HashMap<String, String>()
                e.keySet()?.forEach { subKey ->
                    ret[subKey] = e.getString(subKey)
                }
                return ret
            }
        }
    }
}
