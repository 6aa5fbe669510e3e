/*
 * Runs named plugin actions for page bridge calls and posts each outcome back to the page's
 * callback. invoke looks the action up by name, builds a fresh PluginAction from its factory and
 * subscribes to the Single it returns. Success is sent with code 0. A synchronous throw and a
 * Single error both go through handleFailure, which replies with an error code and then tells the
 * configured WebViewBridgeHost. Every subscription is kept in one CompositeDisposable, so release
 * cancels any that are still pending.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge

import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.json.JSONObject

abstract class ActionWebViewPlugin(holder: WebViewHolder, private val pluginFactories: Map<String, () -> PluginAction>) : WebViewPlugin(holder) {
    private val disposables = CompositeDisposable()

    override fun release() {
        super.release()

        disposables.dispose()
    }

    /**
     * The callback id is the text after the last '#' of url; a name with no factory falls through
     * to the base invoke, which returns false.
     */
    override operator fun invoke(url: String, type: String, name: String, vararg params: String): Boolean {
        val fullName = parseMethodName(url)
        val factory = pluginFactories[name]
        return if (factory != null) {
            invokePlugin(fullName, factory, *params)
            true
        } else {
            super.invoke(url, type, name, *params)
        }
    }

    fun sendResult(function: String, code: Int, message: String, payload: JSONObject) {
        return sendToView(function, buildResponse(code, message, payload))
    }

    private fun invokePlugin(name: String, factory: () -> PluginAction, vararg params: String)
    {
        try {

            val single = factory().execute(this, name, *params)
            disposables.add(single.subscribe(Consumer {
                if (it !== sentinelJson) sendResult(name, 0, "", it)
            }, Consumer {
                handleFailure(it, name)
            }))
        } catch (e: Throwable) {
           handleFailure(e, name)
        }
    }

    private fun handleFailure(e: Throwable, name: String) {
        L.error("BkBaseWebViewPlugin", e, "failed to invoke plugin")
        // A JsBridgeException supplies its own code, message and payload (null ones become "" and
        // emptyJson); any other throwable is reported as code 1 with empty data.
        if (e is JsBridgeException) {
            sendResult(name, e.code, e.message
                    ?: "", e.payload ?: emptyJson)
        } else {
            sendResult(name, 1, "unknown exception: ${e.message}", emptyJson)
        }
        holder.context.findModularContext().getConfig(WebViewBridgeHost::class.java).onBridgeError(this, e, name)
    }

    interface PluginAction {
        fun execute(plugin: ActionWebViewPlugin, name: String, vararg params: String): Single<JSONObject>
    }

    companion object {
        val emptyJson = JSONObject()
        // Results identical to this instance are not sent back to the page.
        val sentinelJson = JSONObject()
    }
}
