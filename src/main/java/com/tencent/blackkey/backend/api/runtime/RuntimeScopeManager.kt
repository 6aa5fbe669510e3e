/*
 * Keeps live runtime scopes by id so callers can find a scope from its id string. Registering
 * activates a scope's event hosts once. Destroying the manager unregisters every scope still held
 * and empties the map.
 */
package com.tencent.blackkey.backend.api.runtime

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L

class RuntimeScopeManager : IManager {
    companion object {
        private const val TAG = "RuntimeScopeManager"
    }

    lateinit var context: ModularContext

    private val map = hashMapOf<String, RuntimeScope>()

    fun of(scopeId: String): RuntimeScope? {
        return map[scopeId]
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onDestroy(context: ModularContext) {
        map.values.forEach {
            it.unregister()
        }
        map.clear()
    }

    fun register(scope: RuntimeScope) {
        // A scope whose id is already present is not registered again; the repeat is only logged
        // as a warning.
        if (!map.containsKey(scope.id)) {
            scope.register()
            map[scope.id] = scope
        } else {
            L.warn(TAG, "[register] repeated scope! $scope")
        }
    }

    fun unregister(scope: RuntimeScope) {
        // The scope's subscriptions and references are released even if it was never added to the
        // map.
        scope.unregister()
        map.remove(scope.id)
    }

    /**
     * Each short name starts the id of every scope of that type, for example "WF-" for a webview
     * fragment.
     */
    enum class ScopeType(val simpleName: String) {
        DEEP_LINK("DL"),
        WEBVIEW_ACTIVITY("WA"),
        WEBVIEW_FRAGMENT("WF"),
        FLUTTER_ACTIVITY("FA"),
        FLUTTER_FRAGMENT("FF"),
        HEADLESS_WEBVIEW("HW"),
        UNKNOWN("X");

        companion object
    }
}
