/*
 * Passes each non-null URL to the AiseeApiManager from BaseContext, and its tryHandleScheme result
 * decides whether the WebView skips the load; a null URL always loads normally.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import com.tencent.blackkey.backend.frameworks.aisee.AiseeApiManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.smtt.sdk.WebView

class AiseeCallbacks(host: WebView) : WebViewCallbacks(host) {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            BaseContext.get().getManager(AiseeApiManager::class.java).tryHandleScheme(url)
        }
    }
}
