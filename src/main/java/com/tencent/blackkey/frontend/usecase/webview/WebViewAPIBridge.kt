/*
 * Connects a WebView page to native APIs. Navigations to bridge scheme URLs are intercepted and
 * dispatched to a native executor under the runtime scope, and the result goes back through
 * JavaScript that calls the page's global callback. Native events reach the page by the same
 * JavaScript route. Both outgoing calls fill a fixed template by replacing its two placeholders,
 * and both are marked for the main thread because they call evaluateJavascript.
 */
package com.tencent.blackkey.frontend.usecase.webview

import androidx.annotation.MainThread

import com.tencent.blackkey.backend.api.ApiExecutors
import com.tencent.blackkey.backend.api.runtime.RuntimeScope
import com.tencent.blackkey.backend.deeplink.BKSchemeUrl
import com.tencent.blackkey.backend.frameworks.jsbridge.Util
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.webview.callbacks.WebViewCallbacks
import com.tencent.smtt.sdk.WebView
import com.tencent.xrouter.callback.IPluginCallback
import com.tencent.xrouter.callback.PluginCallback

class WebViewAPIBridge(
    private val webView: WebView,
    private val scope: RuntimeScope
) {
    companion object {
        private const val TAG = "WebView#APIBridge"
        private const val HOLDER_0 = "((0))"
        private const val HOLDER_1 = "((1))"
        private const val CALL_JS_DEFAULT_TPL =
            "window.M && window.M.client && M.client.execGlobalCallback && M.client.execGlobalCallback.apply(window, [((0)), ((1))]);"
        private const val JS_EVENT_DEFAULT_TPL = "window.M && window.M.client " +
            "&& M.client.execEventCallback && M.client.execEventCallback(((0)),((1)));"
        private const val NO_IMPL_JSON = "{\"code\":\"501\",\"message\":\"Not Implemented\"}"
    }

    @MainThread
    fun apiCallbackToWebView(callbackId: String, result: String) {
        L.i(TAG, "[APILog] S[$callbackId]: $result")
        // Only the callback id is turned into a JS string literal; result is spliced in as is, so
        // it must already be a valid JavaScript expression such as a JSON object.
        val callbackIdStr = Util.toJsString(callbackId)
        val js = CALL_JS_DEFAULT_TPL
            .replace(HOLDER_0, callbackIdStr)
            .replace(HOLDER_1, result)
        webView.evaluateJavascript(js, null)
    }

    fun generateWebViewCallbacks(): WebViewCallbacks {
        return object : WebViewCallbacks(webView) {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null from parseString means the URL is not a bridge call, and returning false
                // lets the WebView load it normally.
                val schemeUrl = BKSchemeUrl.parseString(url)
                if (schemeUrl != null) {
                    L.i(
                        TAG,
                        "[APILog] R[${schemeUrl.callbackId}]: ${schemeUrl.method}?p=${schemeUrl.paramsString}"
                    )
                    // A method with no executor gets the 501 JSON back at once and is not
                    // dispatched.
                    if (ApiExecutors.hasMethod(schemeUrl.method)) {
                        schemeUrl.dispatch(scope.id,
                            PluginCallback(object : IPluginCallback {
                                override fun response(
                                    tag: String?,
                                    message: String,
                                    result: String
                                ) {
                                    // The tag and message arguments are not used; only result
                                    // reaches the page.
                                    apiCallbackToWebView(schemeUrl.callbackId, result)
                                }
                            })
                        )
                    } else {
                        apiCallbackToWebView(schemeUrl.callbackId, NO_IMPL_JSON)
                    }
                    // Returning true cancels the navigation for every parsed scheme URL, whether
                    // or not its method exists.
                    return true
                }
                return false
            }
        }
    }

    @MainThread
    fun sendEventCallback(event: String, eventStub: String) {
        L.i(TAG, "[APILog] E: $event $eventStub")
        val callbackIdStr = Util.toJsString(event)
        val js = JS_EVENT_DEFAULT_TPL
            .replace(HOLDER_0, callbackIdStr)
            .replace(HOLDER_1, eventStub)
        webView.evaluateJavascript(js, null)
    }
}
