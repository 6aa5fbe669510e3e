/*
 * Answers every SSL error by cancelling the load. Only the first time for this client, it also
 * shows a warning dialog built on the view's context.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.blackkey.component.logger.L
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView

class SslWarningClient(
    private val webView: WebView
) : WebViewListener(webView) {

    /**
     * Once set, this flag is never cleared, so later errors are only logged and cancelled.
     */
    @Volatile
    private var sslErrorShown = false

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        L.error("WebViewCallbacks", "[onReceivedSslError] sslError.primaryError is ${e?.primaryError ?: "null ssl error"}")
        // Cancelling before any dialog means the page never proceeds, whatever the user taps.
        handler?.cancel()
        if (!sslErrorShown) {
            sslErrorShown = true
            val context = webView.context
            MaterialDialog.Builder(context).apply {
                title("安全警告")
                content("正在访问的页面的安全证书存在问题。可能由于设备系统时间不正确导致，请先校准设备系统时间。")
                positiveText("确定")
            }.show()
        }
    }
}
