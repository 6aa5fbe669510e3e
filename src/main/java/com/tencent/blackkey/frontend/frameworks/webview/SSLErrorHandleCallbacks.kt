package com.tencent.blackkey.frontend.frameworks.webview

import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.tencent.blackkey.backend.frameworks.jsbridge.IJsBridgeConfig
import com.tencent.blackkey.common.frameworks.runtime.modularContext

/**
 * 处理WebView中的SSL错误问题
 */
class SSLErrorHandleCallbacks(val host: WebView) : WebViewCallbacks(host) {

    /**
     * Null until the first answer. After that, a later SSL error for the same host and certificate
     * on this instance is settled the same way without asking again.
     */
    @Volatile
    private var hasUserAllowedProceed: Boolean? = null

    @Volatile
    private var answeredSslErrorKey: String? = null

    private fun sslErrorKey(sslError: SslError): String =
        "${sslError.url?.let { Uri.parse(it).host }}|${sslError.certificate}"

    override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
        val key = sslErrorKey(sslError)
        if (key == answeredSslErrorKey) hasUserAllowedProceed?.let {
            if (it) {
                sslErrorHandler.proceed()
            } else if (!it) {
                sslErrorHandler.cancel()
            }
            return
        }
        // The handler waits until the config's callback answers, and the answer is stored for
        // later errors with the same host and certificate.
        modularContext(webView.context).getConfig(IJsBridgeConfig::class.java).onSslError(sslError) { allowed ->
            answeredSslErrorKey = key
            hasUserAllowedProceed = allowed
            if (allowed) {
                sslErrorHandler.proceed()
            } else {
                sslErrorHandler.cancel()
            }
        }
    }
}
