/*
 * Keeps the title shown through mooWebView's callback in step with the loaded page. Each
 * main-frame request records its URL and clears the title, and each received title is shown unless
 * it is empty or equals that URL, either raw or URL-decoded.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.webview.MOOWebView
import com.tencent.blackkey.utils.ui
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import java.net.URLDecoder

class MOOWebViewTitleCallbacks(private val mooWebView: MOOWebView)
    : WebViewCallbacks(mooWebView.webView) {

    /**
     * URL of the latest main-frame request, used to compare against titles; it stays null until
     * the first such request.
     */
    private var currentUrl: String? = null

    override fun onReceivedTitle(view: WebView?, title: String?) {
        L.i("WebView#Title", "[onReceivedTitle] $title")
        var titleIsUrl = false
        // URLDecoder.decode throws on null or malformed input; any failure leaves titleIsUrl
        // false, so the title is shown.
        try {
            if (currentUrl == title || URLDecoder.decode(currentUrl) == title) {
                titleIsUrl = true
            }
        } catch (e: Throwable) {
        }
        ui {
            // A title that merely repeats the page URL is not shown.
            if (title.isNullOrEmpty() || titleIsUrl) {
                mooWebView.callback?.updateTitle("")
            } else {
                mooWebView.callback?.updateTitle(title!!)
            }
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request?.isForMainFrame == true) {
            L.i("WebView#Title", "[shouldInterceptRequest] clear title")
            // Recorded before the new page's title arrives, so onReceivedTitle compares against
            // this page rather than the previous one.
            currentUrl = request.url?.toString()
            ui {
                mooWebView.callback?.updateTitle("")
            }
        }
        return null
    }
}
