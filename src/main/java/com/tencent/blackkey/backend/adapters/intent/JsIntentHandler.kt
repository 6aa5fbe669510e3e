/*
 * Answers whether an incoming activity intent is a view link this app can route to its JS bridge,
 * and returns the answer as a Single<Boolean>. handle checks the action, then compares the URI
 * scheme with the module environment's scheme, then asks a JsBridgeManager that is built on first
 * use and kept until onDestroy releases it.
 */
package com.tencent.blackkey.backend.adapters.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.blackkey.backend.frameworks.jsbridge.JsBridgeManager
import com.tencent.blackkey.backend.frameworks.jsbridge.WebViewHolder
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.inject.contracts.Injector
import com.tencent.tme.platform.intenthandler.contracts.IIntentHandlerInject
import io.reactivex.Single
import java.util.concurrent.Callable

@Injector
class JsIntentHandler : IIntentHandlerInject {
    companion object {
        private const val TAG = "JsIntentHandler"
    }

    override fun onCreate(activity: Activity) {
    }

    /**
     * Stays null until a handle subscription reaches the canHandle check; onDestroy releases it
     * only if it was built.
     */
    private var engine: JsBridgeManager? = null
    private fun ensureEngine(activity: Activity): JsBridgeManager {
        if (engine == null) {
            // Built with the application context but a WebViewHolder around the first caller's
            // activity; later calls reuse it even for a different activity.
            engine = JsBridgeManager(activity.applicationContext, WebViewHolder(null, null, activity))
        }
        return engine!!
    }

    override fun handle(activity: Activity, intent: Intent): Single<Boolean> {
        return Single.fromCallable(Callable {
            var result = false

            if (intent.action == Intent.ACTION_VIEW) {
                val scheme = activity.findModularContext().env.scheme
                val data = intent.data
                if (data != null) {
                    val uriScheme = data.scheme
                    L.info(TAG, "[handleExternalCall] start handle. uri: $data")
                    // only URIs with the app's own scheme are passed to the engine
                    if (scheme == uriScheme) {
                        val canHandle = ensureEngine(activity).canHandle(data.toString(), false)
                        if (canHandle) {
                            result = true
                        } else {
                            L.warn(TAG, "[handleExternalCall] can not handle")
                        }
                    } else {
                        L.info(TAG, "[handleExternalCall] invalid scheme. Only '$scheme' is supported")
                    }
                }

            }

            return@Callable result
        })
    }

    override fun onDestroy() {
        engine?.release()
    }


    override fun onInjected(context: Context) {
        // do nothing
    }
}
