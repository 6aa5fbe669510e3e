package com.tencent.blackkey.backend.api.events

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.runtime.RuntimeScope

abstract class BaseScopedApiEventHost(
    val scope: RuntimeScope
) : BaseApiEventHost() {
    companion object {
        @JvmField
        val TAG = "APIHub#ScopedEventHost"

        /**
         * SCOPED/${scopeId}/${eventName}
         */
        fun String?.getScopeIdAndEventName() =
            when {
                this == null -> null
                else -> {
                    val tuple = split("/")

                    // Only exactly three segments with a "SCOPED" prefix match. "SCOPED/42/play"
                    // gives ("42", "play"). A scope id or event name that contains "/" gives null.
                    if (tuple.size == 3 && tuple[0] == "SCOPED") {
                        tuple[1] to tuple[2]
                    } else null
                }
            }
    }

    /**
     * trigger interface for external callers
     *
     * external trigger the event of scope
     *
     * @param code trigger event code, default to `0`
     * @param data the object data want to sent with this trigger
     */
    fun externalTrigger(code: Int = 0, data: JsonObject = JsonObject()) {
        trigger(code, data)
    }

    /**
     * This builds the same three-segment form that getScopeIdAndEventName parses back.
     */
    override fun getEventName(): String =
        "SCOPED/${scope.id}/${super.getEventName()}"
}
