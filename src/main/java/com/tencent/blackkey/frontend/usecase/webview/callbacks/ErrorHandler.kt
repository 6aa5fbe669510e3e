/*
 * Logs every resource load error and HTTP error, and turns main-frame failures into an error state
 * on the host. Sub-resource failures are only logged. For the main frame it sets host.onError and
 * calls host.callback?.switchToError with the URL, code and description.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.webview.MOOWebView
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

class ErrorHandler(private val host: MOOWebView) : WebViewListener(host.webView) {
    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        L.error("WebView#Error", "[onReceivedError] " +
                "url: ${webResourceRequest?.url}, " +
                "isForMainFrame: ${webResourceRequest?.isForMainFrame}, " +
                "code: ${webResourceError?.errorCode}, " +
                "description: ${webResourceError?.description}")
        // Only the main frame counts, so a failed image or script leaves the page as it is.
        if (webResourceRequest?.isForMainFrame == true) {
            host.onError = true
            // Missing error details become code 0 and an empty description, so switchToError
            // always gets non-null values.
            host.callback?.switchToError(webResourceRequest.url.toString(), webResourceError?.errorCode
                    ?: 0, webResourceError?.description?.toString() ?: "")
        }
    }

    override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {
        L.error("WebView#Error", "[onReceivedHttpError] " +
                "url: ${webResourceRequest?.url}, " +
                "isForMainFrame: ${webResourceRequest?.isForMainFrame}, " +
                "code: ${webResourceResponse?.statusCode}, " +
                "description: ${webResourceResponse?.reasonPhrase}")
        if (webResourceRequest?.isForMainFrame == true) {
            host.onError = true
            // Same path as above, with the HTTP status, for example 404, as the code and the
            // reason phrase as the description.
            host.callback?.switchToError(webResourceRequest.url.toString(), webResourceResponse?.statusCode
                    ?: 0, webResourceResponse?.reasonPhrase ?: "")
        }
    }
}
