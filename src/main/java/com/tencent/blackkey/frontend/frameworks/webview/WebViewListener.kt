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
import java.lang.ref.WeakReference

/**
 * One set of handlers of a system [WebView]'s events, joined to it by [WebViewListenerDispatcher].
 * Each does nothing by default; a handler that returns true has handled the event, and the
 * listeners after it are not asked.
 */
abstract class WebViewListener(webView: WebView) {

    /** The web view this listener serves, held weakly. */
    private val hostRef = WeakReference(webView)

    open fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {}

    open fun onPageFinished(view: WebView, url: String?) {}

    open fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean = false

    open fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {}

    /** Handles the error when overridden: the handler must then proceed or cancel. */
    open fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
        handler.cancel()
    }

    open fun onReceivedTitle(view: WebView, title: String?) {}

    open fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult?): Boolean = false

    open fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean = false

    open fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean = false

    open fun onShowFileChooser(
        view: WebView,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean = false

    /** The web view is released: let go of what this listener holds. */
    open fun onDestroy() {}
}
