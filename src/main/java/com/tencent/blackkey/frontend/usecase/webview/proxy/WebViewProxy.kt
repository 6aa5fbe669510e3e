/*
 * Holds a preference-backed switch and, when it is on, rewrites http and https URLs to go through
 * a dev proxy path. The stored value is read only once and then cached, and setEnabled updates the
 * cache and the preference together.
 */
package com.tencent.blackkey.frontend.usecase.webview.proxy

import app.prefs.BooleanPreference
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters

object WebViewProxy {

    private val delegate = BooleanPreference(
        { ModularAdapters.getInstance() },
        "WebViewProxySetting",
        false,
        "enableWebViewProxy"
    )

    /**
     * Null until the first call to isEnabled or setEnabled.
     */
    private var cachedEnabled: Boolean? = null

    private var enableWebViewProxySp: Boolean by delegate

    fun isEnabled(): Boolean = cachedEnabled ?: loadEnabled().also {
        cachedEnabled = it
    }

    fun setEnabled(value: Boolean) {
        cachedEnabled = value
        storeEnabled(value)
    }

    // Routes the URL through the dev proxy when enabled and not already routed.
    fun proxyUrl(url: String?): String {
        // A null URL becomes an empty string.
        url ?: return ""
        var realUrl = url
        if (isEnabled()) {
            // This check stops an already proxied URL from getting the prefix a second time. URLs
            // with other schemes pass through unchanged.
            if (!realUrl.contains("proxy.example/dev/")) {
                if (realUrl.startsWith("http://")) {
                    realUrl = realUrl.replace("http://", "http://proxy.example/dev/")
                } else if (realUrl.startsWith("https://")) {
                    realUrl = realUrl.replace("https://", "https://proxy.example/dev/")
                }
            }
        }
        return realUrl
    }

    private fun storeEnabled(enabled: Boolean) {
        enableWebViewProxySp = enabled
    }

    private fun loadEnabled(): Boolean {
        return enableWebViewProxySp
    }
}
