/*
 * Keeps a debug switch, persisted through SpBooleanDelegate, that rewrites http and https URLs to
 * go through a reverse proxy path. The switch is cached in memory after the first read or write.
 */
package com.tencent.blackkey.frontend.usecase.webview.debug

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.tme.platform.tools.sp.contracts.SpBooleanDelegate

object WebViewProxySetting {
    private const val SP_NAMESPACE = "WebViewProxySetting"
    private const val SP_KEY_ENABLE_WEB_VIEW_PROXY = "enableWebViewProxy"

    private const val REVERSE_PROXY_HOST = "proxy.example/dev/"

    /**
     * Stays null until the first read or write; after that the getter never reads storage again.
     */
    private var enableWebViewProxyField: Boolean? = null

    private var enableWebViewProxySp by SpBooleanDelegate({ BaseContext.get() }, SP_NAMESPACE, false,
            SP_KEY_ENABLE_WEB_VIEW_PROXY)

    var enableWebViewProxy: Boolean
        set(value) {
            enableWebViewProxyField = value
            enableWebViewProxySp = value
        }
        get() = enableWebViewProxyField ?: enableWebViewProxySp.also { enableWebViewProxyField = it }

    // Prefixes the host with the reverse proxy when the proxy is enabled.
    fun getProxyUrl(url: String?): String {
        // A null URL yields an empty string, not null.
        if (url == null) {
            return ""
        }
        var result = url
        if (enableWebViewProxy && !result.contains(REVERSE_PROXY_HOST)) {
            if (result.startsWith("http://")) {
                result = url.replace("http://", "http://$REVERSE_PROXY_HOST")
            } else if (result.startsWith("https://")) {
                result = url.replace("https://", "https://$REVERSE_PROXY_HOST")
            }
        }
        return result
    }
}
