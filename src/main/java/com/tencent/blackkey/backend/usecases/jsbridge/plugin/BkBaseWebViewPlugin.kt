/*
 * Routes bridge calls to named actions: handleJsRequest finds the method's factory, builds an
 * IAction and subscribes to the Single it returns. Successes reach JS through handleCallJs with
 * code 0, and thrown or emitted errors go through handlePluginError. Every subscription joins one
 * CompositeDisposable, which onDestroy disposes. Helpers also build event source objects and set
 * cookies for the current page.
 */
package com.tencent.blackkey.backend.usecases.jsbridge.plugin

import com.tencent.blackkey.backend.frameworks.jsbridge.WebViewPlugin
import com.tencent.blackkey.backend.usecases.songswitch.exceptions.SwitchBlockException
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.frontend.frameworks.webview.WebCookieManager
import com.tencent.blackkey.frontend.utils.runOnMainThread
import com.tencent.blackkey.frontend.widget.ToastUtil
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

abstract class BkBaseWebViewPlugin : WebViewPlugin() {

    interface IAction {
        @Throws(WebviewPluginException::class)
        fun invoke(host: BkBaseWebViewPlugin, callback: String, vararg args: String?): Single<JSONObject>
    }

    /**
     * Keyed by JS method name; each value is a factory called once per request, so action
     * instances are not shared between calls.
     */
    abstract val actions: Map<String, () -> IAction>

    private val disposable = CompositeDisposable()

    companion object {
        const val TAG = "BkBaseWebViewPlugin"

        val EMPTY_DATA = JSONObject()
        // Sentinel checked by identity: an action emits it when it will answer later through
        // handleCallJs itself.
        val HANDLE_LATER = JSONObject()
    }

    override fun handleJsRequest(url: String?, pkgName: String?, method: String?, vararg args: String?): Boolean {
        // Without a runtime the request is refused by returning false.
        if (mRuntime == null) {
            return false
        }
        val callback = WebViewPlugin.getCallbackId(url)
        // Methods absent from actions fall through to the base class handler.
        val block = actions[method]
        if (block != null) {
            invoke(callback, block, *args)
            return true
        }
        return super.handleJsRequest(url, pkgName, method, *args)
    }

    private fun invoke(callback: String, block: () -> IAction, vararg args: String?) {
        // The catch covers exceptions thrown while building the action or inside invoke before a
        // Single exists; errors the Single emits go to the onError lambda.
        try {
            val observable = block().invoke(this, callback, *args)
            disposable.add(observable.subscribe({ result ->
                // if result is HANDLE_LATER object, this callback will be invoked later,
                // so just don't consume it now
                if (result !== HANDLE_LATER) {
                    handleCallJs(callback, 0, "", result)
                }
            }, { error ->
                handlePluginError(error, callback)
            }))
        } catch (e: Throwable) {
            handlePluginError(e, callback)
        }
    }

    fun handleCallJs(callback: String, code: Int, msg: String, data: JSONObject) {
        Logger.i(TAG, "callback: $callback, code: $code, data: $data")
        callJs(callback, getResult(code, msg, data))
    }

    private fun handlePluginError(e: Throwable, callback: String) {
        Logger.e(TAG, e, "failed to invoke plugin")

        when (e) {
            is WebviewPluginException -> {
                handleCallJs(callback, e.code, e.message ?: "", e.data ?: EMPTY_DATA)
            }
            else -> {
                handleCallJs(callback, 1, "unknown exception: ${e.message}", EMPTY_DATA)
            }
        }

        // The toast appears only when the runtime has no web view, and never for
        // SwitchBlockException.
        if (mRuntime.webView == null && e !is SwitchBlockException) {
            runOnMainThread {
                ToastUtil.show("Plugin error: {${e.javaClass.name}}")
            }
        }
    }

    /**
     * The defaults give source type app and the current page URL, read at each call.
     */
    fun dispatchJsEvent(eventName: String, data: JSONObject, source: String = "app", url: String = getNativeUrl()) {
        dispatchEvent(eventName, wrapEventData(data), getSource(source, url))
    }

    fun getSource(type: String, url: String): JSONObject {
        return JSONObject().apply {
            put("type", type)
            put("page", url)
        }
    }

    // URL of the current web view, or an empty string when there is none
    fun getNativeUrl(): String {
        if (mRuntime != null) {
            val webView = mRuntime.webView
            return webView?.url ?: ""
        }

        return ""
    }

    fun setCookies() {
        // Skipped when there is no web view or its URL is empty.
        getNativeUrl().takeIf { it.isNotEmpty() }
                ?.let { WebCookieManager.get(true).setCookies(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending subscriptions, so their results no longer reach JS afterwards.
        disposable.dispose()
    }
}
