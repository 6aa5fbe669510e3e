/*
 * Connects web pages in a WebView to native handlers through custom-scheme URLs. The listener from
 * createUrlInterceptor catches navigations that BKSchemeUrl can parse, dispatches them under the
 * runtime scope's id, and answers through sendCallback. sendEvent pushes events into the page
 * without a request. Both senders build a small script that calls a global handler on window.M
 * only if that handler exists.
 */
package com.tencent.blackkey.frontend.usecase.webview

import com.tencent.blackkey.backend.api.runtime.RuntimeScope
import com.tencent.blackkey.backend.deeplink.BKSchemeUrl
import com.tencent.blackkey.backend.frameworks.jsbridge.Util
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.webview.callbacks.WebViewListener
import com.tencent.smtt.sdk.WebView
import com.tencent.xrouter.callback.PluginCallback

class ApiBridge(private val webView: WebView, private val runtimeScope: RuntimeScope) {

    companion object {
        private const val TAG = "WebView#APIBridge"
    }

    fun createUrlInterceptor(): WebViewListener {

        return object : WebViewListener(webView) {

            /**
             * A URL that cannot be parsed yields false, so the WebView loads it normally; a parsed
             * URL always returns true, which consumes the navigation.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String) = BKSchemeUrl.parseString(url)?.let { schemeUrl ->

                L.info(TAG, "[APILog] R[${schemeUrl.callbackId}]: ${schemeUrl.method}?p=${schemeUrl.paramsString}")

                val result = schemeUrl.dispatch(runtimeScope.id, PluginCallback { _, _, data ->

                    sendCallback(schemeUrl.callbackId, data)
                })

                // A nonzero dispatch result is answered at once with a 501 JSON body under the
                // same callbackId.
                if (result != 0) {

                    sendCallback(schemeUrl.callbackId, "{\"code\":\"501\",\"message\":\"Not Implemented\"}")
                }

                true
            } ?: false
        }
    }

    fun sendCallback(callbackId: String, result: String) {

        L.info(TAG, "[APILog] S[$callbackId]: $result")

        // Only the id is escaped into a JS string literal. The result is spliced in as it is, so
        // it must already be a valid JS expression, such as JSON text.
        val escapedId = Util.toJsString(callbackId)

        val script = "window.M && window.M.client && M.client.execGlobalCallback && M.client.execGlobalCallback.apply(window, [((0)), ((1))]);"
                .replace("((0))", escapedId)
                .replace("((1))", result)

        webView.evaluateJavascript(script, null)
    }

    fun sendEvent(event: String, data: String) {

        L.info(TAG, "[APILog] E: $event $data")

        // The event name is escaped the same way, while data is inserted raw and must be a valid
        // JS expression.
        val escapedEvent = Util.toJsString(event)

        val script = "window.M && window.M.client && M.client.execEventCallback && M.client.execEventCallback(((0)),((1)));"
                .replace("((0))", escapedEvent)
                .replace("((1))", data)

        webView.evaluateJavascript(script, null)
    }
}
