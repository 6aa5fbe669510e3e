/*
 * Builds the named event hosts that a RuntimeScope exposes. Each entry in actionFactories maps a
 * key to a factory, and createActions calls every factory with the given scope.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.runtime.RuntimeScope
import com.tencent.blackkey.event.host.ScopedEventHost
import com.tencent.blackkey.event.host.TopBarActionHandler

object ActionRegistry {
    private object TopBarActionFactory : (RuntimeScope) -> TopBarActionHandler {
        override fun invoke(scope: RuntimeScope): TopBarActionHandler {
            return TopBarActionHandler(scope)
        }
    }

    /**
     * Keys here become the keys of every map that createActions returns.
     */
    private val actionFactories: Map<String, (RuntimeScope) -> ScopedEventHost> = mapOf(
            "topBarAction" to TopBarActionFactory
    )

    /**
     * Returns a new map with fresh hosts on each call, in the iteration order of actionFactories.
     */
    fun createActions(scope: RuntimeScope): LinkedHashMap<String, ScopedEventHost> {
        return LinkedHashMap<String, ScopedEventHost>().apply {
            actionFactories.forEach { actionFactory ->
                put(actionFactory.key, actionFactory.value(scope))
            }
        }
    }
}
