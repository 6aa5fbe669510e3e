/*
 * Prefixes the annotated event name with the runtime scope id, so "abc" and "foo" give
 * "SCOPED/abc/foo".
 */
package com.tencent.blackkey.event.host

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.runtime.RuntimeScope

abstract class ScopedEventHost(private val runtime: RuntimeScope) : EventHost() {
    companion object {
        // Scoped event names have the form SCOPED/<scopeId>/<event>
        fun parseScopedEvent(id: String?): Pair<String, String>? {
            val result = id?.split("/")
            // Any split other than exactly three parts returns null, so an event name containing
            // "/" cannot be parsed back.
            if (result != null && result.size == 3 && result[0] == "SCOPED") {
                return result[1] to result[2]
            }
            return null
        }
    }

    override fun eventName(): String {
        return "SCOPED/${runtime.id}/${super.eventName()}"
    }

    fun triggerWithCode(code: Int, data: JsonObject) {
        trigger(code, data)
    }
}
