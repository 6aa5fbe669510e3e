/*
 * Registers a JS bridge named "aisee" that passes each request URI to
 * AiseeApiManager.tryHandleScheme, while its callback and destroy hooks do nothing.
 */
package com.tencent.blackkey.backend.frameworks.aisee.adapters.jsbridge

import com.tencent.blackkey.backend.frameworks.aisee.AiseeApiManager
import com.tencent.blackkey.backend.frameworks.jsbridge.JsBridgeCallback
import com.tencent.blackkey.backend.frameworks.jsbridge.WebViewHolder
import com.tencent.blackkey.common.frameworks.moduler.Export

@Export
class AiseePluginRegistry(private val manager: AiseeApiManager) : JsBridgeCallback {
    override fun getBridgeName() = "aisee"

    override fun handleRequest(
        viewHolder: WebViewHolder,
        uri: String,
        isSubResult: Boolean
    ): Boolean {
        // The result depends only on the manager's answer for the URI, and the view holder and
        // isSubResult are not consulted.
        return manager.tryHandleScheme(uri)
    }

    override fun onCallback(
        viewHolder: WebViewHolder,
        uri: String,
        event: Int,
        data: Map<String, Any>?
    ) {

    }

    override fun destroy() {
    }
}
