/*
 * Handles SSL certificate errors by cancelling the load every time and showing at most one dialog
 * per instance, which asks the user to correct the device clock.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.blackkey.component.logger.L
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView

class SSLErrorHandleCallbacks(val host: WebView) : WebViewCallbacks(host) {
    /**
     * Set on the first error, so later errors on the same instance cancel silently instead of
     * stacking dialogs.
     */
    @Volatile
    private var hasShowDialog = false

    override fun onReceivedSslError(
        webView: WebView?,
        sslErrorHandler: SslErrorHandler?,
        sslError: SslError?
    ) {
        L.e(
            "WebViewCallbacks", "[onReceivedSslError] " +
                    "sslError.primaryError is ${sslError?.primaryError ?: "null ssl error"}"
        )
        sslErrorHandler?.cancel()
        if (!hasShowDialog) {
            hasShowDialog = true
            MaterialDialog.Builder(host.context)
                .title("安全警告")
                .content("正在访问的页面的安全证书存在问题。可能由于设备系统时间不正确导致，请先校准设备系统时间。")
                .positiveText("确定")
                .show()
        }
    }
}
