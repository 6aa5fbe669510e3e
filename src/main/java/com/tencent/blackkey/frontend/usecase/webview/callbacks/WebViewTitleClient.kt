/*
 * Keeps the host's page title in step with the WebView. Each main-frame request records its URL
 * and clears the title. Each received title is then passed on unless it is empty or only repeats
 * that URL. All host callbacks go through AsyncRunner.runOnIo.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.webview.MOOWebView
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import java.net.URLDecoder

class WebViewTitleClient(private val webView: MOOWebView) : WebViewListener(webView.webView) {
    private val tag = "WebView#Title"
    private var lastUrl: String? = null

    override fun onReceivedTitle(view: WebView?, title: String?) {
        L.info(tag, "[onReceivedTitle] $title")
        // A title that only repeats the main frame URL is not shown.
        val equal = try {
            lastUrl == title || URLDecoder.decode(lastUrl) == title
        } catch (e: Throwable) {
            false
        }
        AsyncRunner.runOnIo {
            webView.callback?.apply {
                if (title.isNullOrEmpty() || equal) {
                    onPageLoaded("")
                } else {
                    onPageLoaded(title)
                }
            }
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Subresource requests leave both lastUrl and the title alone. Returning null lets the
        // WebView load every request itself.
        if (request?.isForMainFrame == true) {
            L.info(tag, "[shouldInterceptRequest] clear title")
            lastUrl = request.url?.toString()
            AsyncRunner.runOnIo {
                webView.callback?.onPageLoaded("")
            }
        }
        return null
    }
}
