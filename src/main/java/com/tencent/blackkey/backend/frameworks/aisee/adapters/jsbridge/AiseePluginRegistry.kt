package com.tencent.blackkey.backend.frameworks.aisee.adapters.jsbridge

import com.tencent.blackkey.backend.frameworks.aisee.AiseeApiManager
import com.tencent.blackkey.backend.frameworks.jsbridge.DefaultPluginRuntime
import com.tencent.blackkey.backend.frameworks.jsbridge.IPluginRegistry
import com.tencent.blackkey.common.frameworks.moduler.Export

@Export
class AiseePluginRegistry(private val manager: AiseeApiManager) : IPluginRegistry {
    override val schema = "aisee"

    override fun handleJsRequest(
        runtime: DefaultPluginRuntime,
        uri: String,
        checkWebViewUrl: Boolean
    ): Boolean {
        // Whether the URI counts as handled is decided entirely by the manager's tryHandleScheme.
        return manager.tryHandleScheme(uri)
    }

    /**
     * Events are accepted and not acted on.
     */
    override fun handleEvent(
        runtime: DefaultPluginRuntime,
        uri: String,
        event: Int,
        data: Map<String, Any>?
    ) {

    }

    /**
     * Nothing is held that needs releasing on unregistration.
     */
    override fun onUnregistered() {
    }
}
