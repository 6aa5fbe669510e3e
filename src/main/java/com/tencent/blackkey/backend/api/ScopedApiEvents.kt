/*
 * Builds a new set of event hosts for one RuntimeScope, keyed by event name; every get call
 * constructs fresh hosts bound to that scope rather than reusing earlier ones.
 */
package com.tencent.blackkey.backend.api

import com.tencent.blackkey.backend.api.events.BaseScopedApiEventHost
import com.tencent.blackkey.backend.api.events.TopBarActionEventHost
import com.tencent.blackkey.backend.api.runtime.RuntimeScope

object ScopedApiEvents {
    private val events = mapOf(
        "topBarAction" to { it: RuntimeScope -> TopBarActionEventHost(it) }
    )
    fun get(scope: RuntimeScope) = LinkedHashMap<String, BaseScopedApiEventHost>().also { map ->
        events.forEach { k, v ->
            map[k] = v(scope)
        }
    }
}
