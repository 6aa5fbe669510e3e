/*
 * Loads one page in an off-screen WebView, runs a script once the first page-finished event
 * arrives, and hands the script's string result, or an error, to a single-value emitter.
 * Construction configures the view and builds the runtime scope and API bridge. It then wires
 * three listeners into the view through a dispatcher, registers the scope and finally starts
 * loading. The inner client turns main-frame load or HTTP errors, any SSL error, or a 10-second
 * timeout into emitter errors, and each path checks isDisposed so that only the first outcome is
 * delivered. destroy must always follow construction: it unregisters the scope, releases the view
 * and fails the emitter if no result was delivered yet.
 */
package com.tencent.blackkey.backend.webview.headless

import android.os.Handler
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.api.runtime.RuntimeScope
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager
import com.tencent.blackkey.backend.webview.WebViewUtils
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.webview.ApiBridge
import com.tencent.blackkey.frontend.usecase.webview.ProxyWebView
import com.tencent.blackkey.frontend.usecase.webview.callbacks.BridgeInjectingClient
import com.tencent.blackkey.frontend.usecase.webview.callbacks.WebViewListener
import com.tencent.blackkey.frontend.usecase.webview.callbacks.WebViewListenerDispatcher
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView
import io.reactivex.SingleEmitter

/**
 * 创建一个无界面的 WebView，打开页面后执行脚本，并把结果交给 emitter。
 *
 * @param url 打开的页面
 * @param injectedScript 打开之后在 WebView 里执行的脚本
 * @param userAgent 注入的 UA
 *
 * ## Thread Model
 * 每个 WebViewController 都在主线程中创建和使用，保证线程安全。
 */
class HeadlessWebViewController(
    private val url: String,
    private val injectedScript: String,
    private val userAgent: String,
    private val emitter: SingleEmitter<String>
) {
    private val webView = ProxyWebView(ModularAdapters.getContext().applicationContext).apply {
        WebViewUtils.configure(this)
        // An empty userAgent keeps whatever agent WebViewUtils.configure left in place.
        if (userAgent.isNotEmpty()) {
            settings.setUserAgent(userAgent)
        }
    }

    /**
     * Registered in init and unregistered in destroy, so each controller's scope lives exactly as
     * long as the controller.
     */
    private val runtimeScope: RuntimeScope = RuntimeScope.ofHeadlessWebView(this)

    val useCase: ApiBridge = ApiBridge(webView, runtimeScope)

    /**
     * attachTo runs only after all three listeners are added. The same dispatcher is told about
     * teardown through dispatchDestroy in destroy.
     */
    private val callbacks = WebViewListenerDispatcher().apply {
        addListener(BridgeInjectingClient(webView))
        addListener(useCase.createUrlInterceptor())
        addListener(HeadlessWebViewClient(webView))

        attachTo(webView)
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the timeout
     * runnable runs on that same thread.
     */
    private val handler: Handler = Handler()

    /**
     * The scope is registered before loadUrl, so it is already in place when the page starts
     * loading.
     */
    init {
        BaseContext.instance()
            .getManager(RuntimeScopeManager::class.java)
            .register(runtimeScope)

        L.d(TAG, "[init] load: $url")
        webView.loadUrl(url)
    }

    /**
     * Teardown order: drop the scope, fail a still-pending emitter so its subscriber is not left
     * waiting, notify the listeners, then release and destroy the view.
     */
    fun destroy() {
        L.d(TAG, "[destroy]")
        BaseContext.instance()
            .getManager(RuntimeScopeManager::class.java)
            .unregister(runtimeScope)
        if (!emitter.isDisposed) {
            L.d(TAG, "[destroy] emitter is not disposed, throw. ")
            emitter.onError(RuntimeException())
        }
        callbacks.dispatchDestroy()
        WebViewUtils.release(webView)
        webView.destroy()
    }

    inner class HeadlessWebViewClient(view: WebView) : WebViewListener(view) {

        /**
         * Ensures the script and the timeout are started at most once, even when onPageFinished
         * fires several times.
         */
        private var pageFinishedHandled = false

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            L.d(TAG, "[onReceivedError]")
            // Failures of sub-resources are ignored. A null request counts as not the main frame.
            if (request?.isForMainFrame == true && !emitter.isDisposed) {
                emitter.onError(RuntimeException("Error ${error?.description}"))
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            L.i(TAG, "[onPageFinished] url: $url")

            if (!pageFinishedHandled) {

                pageFinishedHandled = true
                // If view is null the script never runs, but the timer below still starts, so the
                // request ends with a timeout error.
                view?.evaluateJavascript(injectedScript, object : ValueCallback<String> {
                    override fun onReceiveValue(value: String?) {
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(value ?: "")
                            // Clears all pending messages on this handler, which cancels the
                            // timeout posted below.
                            handler.removeCallbacksAndMessages(null)
                        }
                    }
                })

                // start timeout timer
                handler.postDelayed(object : Runnable {
                    // Runs 10 000 ms after the script was started and only errors if no value or
                    // earlier error has been delivered.
                    override fun run() {
                        if (!emitter.isDisposed) {
                            emitter.onError(RuntimeException("Timeout"))
                        }
                    }
                }, 10 * 1000L)
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            response: WebResourceResponse?
        ) {
            L.d(TAG, "[onReceivedHttpError]")
            if (request?.isForMainFrame == true && !emitter.isDisposed) {
                // A null response puts "null" into the message.
                emitter.onError(RuntimeException("HTTP Error ${response?.statusCode}"))
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            L.d(TAG, "[onReceivedSslError]")
            // Unlike the two other error paths, this one has no main-frame check, so any SSL error
            // ends the request. Inside this method, handler is the SslErrorHandler parameter, not
            // the timeout Handler.
            if (!emitter.isDisposed) {
                emitter.onError(RuntimeException("SSL Error"))
            }
        }
    }

    companion object {
        private const val TAG: String = "WebView#HeadlessWebViewController"
    }
}
