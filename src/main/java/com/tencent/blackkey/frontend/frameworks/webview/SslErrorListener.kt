/*
 * Decides SSL errors by asking the WebViewBridgeHost config reached through the view's modular
 * context. Each answer is remembered per host, primary error and certificate, so a repeated error
 * is answered at once without asking again.
 */
package com.tencent.blackkey.frontend.frameworks.webview

import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.tencent.blackkey.backend.frameworks.jsbridge.WebViewBridgeHost
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import java.util.concurrent.ConcurrentHashMap

class SslErrorListener(webView: WebView) : WebViewListener(webView) {

    private val decisions = ConcurrentHashMap<String, Boolean>()

    private fun keyOf(error: SslError?): String? {
        if (error == null) return null
        val host = Uri.parse(error.url ?: return null).host ?: return null
        val certificate = error.certificate ?: return null
        // For host h and primaryError 3, the key is "h|3|" followed by the certificate's string
        // form. A null error, url, host or certificate yields null, and such errors are never
        // cached.
        return "$host|${error.primaryError}|$certificate"
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
        val key = keyOf(error)
        // Reuse the decision made for an earlier SSL error on the same host and certificate
        key?.let { decisions[it] }?.let {
            if (it) {
                handler.proceed()
            } else {
                handler.cancel()
            }
            return
        }

        view.context.findModularContext().getConfig(WebViewBridgeHost::class.java)
                .onReceivedSslError(error) {
                    if (key != null) {
                        // The decision is stored before the handler is answered, so a later error
                        // with the same key is decided from the map.
                        decisions[key] = it
                    }
                    if (it) {
                        handler.proceed()
                    } else {
                        handler.cancel()
                    }
                }
    }
}
