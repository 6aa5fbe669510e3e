package com.tencent.blackkey.frontend.frameworks.webview

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Joins [WebViewListener]s to a system [WebView]: its client and chrome client hand each event to
 * the listeners in the order they were added. A question (a Boolean answer) goes to one listener
 * after another until one answers true; with none, the web view's default handling runs.
 */
class WebViewListenerDispatcher {

    private val listeners = ArrayList<WebViewListener>()

    fun addListeners(list: List<WebViewListener>): WebViewListenerDispatcher {
        listeners.addAll(list)
        return this
    }

    private inline fun any(ask: (WebViewListener) -> Boolean): Boolean = listeners.any(ask)

    private val client = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            listeners.forEach { it.onPageStarted(view, url, favicon) }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            listeners.forEach { it.onPageFinished(view, url) }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
            any { it.shouldOverrideUrlLoading(view, url) }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            listeners.forEach { it.onReceivedError(view, errorCode, description, failingUrl) }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
            // The first listener decides; without one the load is cancelled.
            listeners.firstOrNull()?.onReceivedSslError(view, handler, error) ?: handler.cancel()
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)
            listeners.forEach { it.onReceivedTitle(view, title) }
        }

        override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult?): Boolean =
            any { it.onJsAlert(view, url, message, result) } || super.onJsAlert(view, url, message, result)

        override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean =
            any { it.onJsPrompt(view, url, message, defaultValue, result) } || super.onJsPrompt(view, url, message, defaultValue, result)

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean =
            any { it.onConsoleMessage(consoleMessage) } || super.onConsoleMessage(consoleMessage)

        override fun onShowFileChooser(
            view: WebView,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean = any { it.onShowFileChooser(view, filePathCallback, fileChooserParams) }
    }

    /** Sets this dispatcher's clients on [webView], in place of those it had. */
    fun attachTo(webView: WebView): WebViewListenerDispatcher {
        webView.webViewClient = client
        webView.webChromeClient = chromeClient
        return this
    }

    /** Tells every listener the web view is released, and forgets them. */
    fun destroy() {
        listeners.forEach { it.onDestroy() }
        listeners.clear()
    }
}
