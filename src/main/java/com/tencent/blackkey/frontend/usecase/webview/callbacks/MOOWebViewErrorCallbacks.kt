/*
 * Logs every resource-load error and HTTP error the web view reports. For main-frame requests it
 * also sets mooWebView.onError and asks mooWebView's callback to switch to the error state.
 * Sub-resource failures are only logged, so a failed image or script does not replace the page.
 * Both handlers follow the same steps and differ only in where the code and description come from.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.webview.MOOWebView
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

class MOOWebViewErrorCallbacks(private val mooWebView: MOOWebView)
    : WebViewCallbacks(mooWebView.webView) {

    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        L.e("WebView#Error",
                "[onReceivedError] url: ${webResourceRequest?.url}, isForMainFrame: ${webResourceRequest?.isForMainFrame}, " +
                        "code: ${webResourceError?.errorCode}, description: ${webResourceError?.description}")
        if (webResourceRequest?.isForMainFrame == true) {
            mooWebView.onError = true
            // A missing error falls back to code 0 and an empty description; if callback is null,
            // only onError is set.
            mooWebView.callback?.switchToError(webResourceRequest.url.toString(), webResourceError?.errorCode ?: 0, webResourceError?.description?.toString()
                    ?: "")
        }
    }

    override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {
        L.e("WebView#Error",
                "[onReceivedHttpError] url: ${webResourceRequest?.url}, isForMainFrame: ${webResourceRequest?.isForMainFrame}, " +
                        "code: ${webResourceResponse?.statusCode}, description: ${webResourceResponse?.reasonPhrase}")
        if (webResourceRequest?.isForMainFrame == true) {
            mooWebView.onError = true
            // The HTTP status is passed as the error code, for example 404 together with its
            // reason phrase.
            mooWebView.callback?.switchToError(webResourceRequest.url.toString(), webResourceResponse?.statusCode ?: 0, webResourceResponse?.reasonPhrase
                    ?: "")
        }
    }
}
