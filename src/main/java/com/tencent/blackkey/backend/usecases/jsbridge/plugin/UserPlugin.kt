/*
 * Exposes one web-page action, "deleteAccount", through the ActionWebViewPlugin base, whose map
 * entry points at a factory rather than an instance.
 */
package com.tencent.blackkey.backend.usecases.jsbridge.plugin

import com.tencent.blackkey.backend.frameworks.jsbridge.ActionWebViewPlugin
import com.tencent.blackkey.backend.frameworks.jsbridge.WebViewHolder
import com.tencent.blackkey.backend.usecases.jsbridge.plugin.user.action.DeleteAccountAction

class UserPlugin(holder: WebViewHolder) : ActionWebViewPlugin(holder, hashMapOf<String, () -> ActionWebViewPlugin.PluginAction>(
        "deleteAccount" to DeleteAccountFactory
)) {

    /**
     * An object implementing Function0 fits the map's () -> PluginAction value type, and each
     * invoke returns a new DeleteAccountAction.
     */
    object DeleteAccountFactory : Function0<DeleteAccountAction> {
        override fun invoke(): DeleteAccountAction {
            return DeleteAccountAction()
        }
    }
}
