/*
 * Binds an Android host (a fragment or a headless webview) to the app's event routing. Each scope
 * gets a string id and builds its scoped event hosts from itself. It subscribes to router events
 * by key and forwards matching events to the host's bridge. register activates the scoped hosts.
 * unregister drops every router subscription and releases the context, fragment and bridge
 * references, so the scope can no longer deliver events.
 */
package com.tencent.blackkey.backend.api.runtime

import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.webview.headless.HeadlessWebViewController
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.annotation.EventSubscriber
import com.tencent.blackkey.event.host.ScopedEventHost
import com.tencent.blackkey.event.ActionRegistry
import com.tencent.blackkey.frontend.usecase.webview.ApiBridge
import com.tencent.blackkey.frontend.usecase.webview.MOOWebView
import com.tencent.blackkey.frontend.usecase.webview.WebViewFragment
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.EventCallback
import com.tencent.xrouter.callback.NativeEventListener
import io.flutter.embedding.android.FlutterFragment
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.reflect.KClass

/**
 * Runtime Scope
 */
data class RuntimeScope(
    var context: Context?,
    var fragment: Fragment? = null,
    var platform: RuntimeScopeManager.ScopeType = RuntimeScopeManager.ScopeType.UNKNOWN,
    var getBridgeClosure: (() -> ApiBridge?)? = null,
    var fromScopeId: String? = null
) {
    companion object {

        /**
         * Picks the scope type from the fragment's class. Only a WebViewFragment supplies a
         * webview, so for Flutter and other fragments the bridge closure yields null and incoming
         * events are dropped.
         */
        fun ofFragment(fragment: Fragment): RuntimeScope {
            var platform: RuntimeScopeManager.ScopeType = RuntimeScopeManager.ScopeType.UNKNOWN
            var webview: MOOWebView? = null
            when (fragment) {
                is WebViewFragment -> {
                    platform = RuntimeScopeManager.ScopeType.WEBVIEW_FRAGMENT
                    webview = fragment.getWebView()
                }
                is FlutterFragment -> {
                    platform = RuntimeScopeManager.ScopeType.FLUTTER_FRAGMENT
                }
            }
            return RuntimeScope(
                fragment.context,
                fragment,
                platform,
                { webview?.bridge }
            )
        }

        fun ofHeadlessWebView(controller: HeadlessWebViewController): RuntimeScope {
            return RuntimeScope(
                ModularAdapters.instance.application.applicationContext,
                platform = RuntimeScopeManager.ScopeType.HEADLESS_WEBVIEW,
                getBridgeClosure = { controller.useCase }
            )
        }
    }

    /**
     * Computed once, on first access, so the uptime is taken then and not at construction. For
     * example, uptime 2 ms with both hashes 0 gives 2 × 2147483647 = 4294967294, which is then
     * written in base 27 after the type prefix.
     */
    val id: String by lazy {
        "${platform.simpleName}-" +
                (SystemClock.uptimeMillis() * Int.MAX_VALUE +
                        (context?.hashCode() ?: 0) * Short.MAX_VALUE +
                        (fragment?.hashCode() ?: 0)).toString(27)
    }

    private val uniqueIdHashCode: Int by lazy {
        id.hashCode()
    }

    /**
     * hashCode and equals both rest on id alone and replace the data-class versions. Two scopes
     * built from equal fields are still distinct unless their ids match.
     */
    override fun hashCode(): Int = uniqueIdHashCode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (RuntimeScope::class.java != other?.javaClass) return false
        return id == (other as? RuntimeScope)?.id
    }

    /**
     * Maps each router event key to the subscription id XRouter returned. It is used to
     * unsubscribe and to reject a second subscription to the same key.
     */
    private val subscriptionIds: HashMap<String, Long> = hashMapOf()

    /**
     * Keyed by event name, because sendEvent looks hosts up by the name in their EventSubscriber
     * annotation.
     */
    private val scopedEventHosts: LinkedHashMap<String, ScopedEventHost> =
        ActionRegistry.createActions(this)

    private val eventCallback: EventCallback =
        EventCallback(object : NativeEventListener {
            override fun onEvent(eventKey: String, payload: String?) {
                var finalEventKey: String? = eventKey
                // A scoped key names a target scope id. If it matches this scope, the inner key is
                // forwarded; otherwise the event is dropped. Keys that do not parse as scoped pass
                // through unchanged.
                val scopedKey = ScopedEventHost.parseScopedEvent(eventKey)
                if (scopedKey != null) {
                    if (this@RuntimeScope.id == scopedKey.first) {
                        finalEventKey = scopedKey.second
                    } else {
                        L.log(
                            "APIHub#RuntimeScope",
                            "[EventCallback] scope not fit, ${scopedKey.first} / ${this@RuntimeScope.id}"
                        )
                        finalEventKey = null
                    }
                }
                val bridge = getBridgeClosure?.invoke()
                // After unregister the bridge closure is null, so events that arrive late are
                // ignored.
                if (bridge == null || finalEventKey == null || payload == null) {
                    return
                }
                L.log("APIHub#RuntimeScope", "[EventCallback] send: $finalEventKey $payload")
                // The bridge send is posted to the IO runner instead of running on the listener's
                // thread.
                AsyncRunner.runOnIo {
                    bridge.sendEvent(finalEventKey, payload)
                }
            }
        })

    fun register() {
        L.log("APIHub#RuntimeScope", "[register] scope: $id")
        scopedEventHosts.values.forEach {
            it.register()
        }
    }

    fun unregister() {
        L.log("APIHub#RuntimeScope", "[unregister] scope: $id")
        // Router subscriptions are removed first, then the hosts are unregistered. The references
        // are nulled last so the scope no longer holds the Android context.
        subscriptionIds.forEach {
            XRouter.unsubscribeEvent(arrayOf(it.key), it.value)
        }
        subscriptionIds.clear()
        scopedEventHosts.values.forEach {
            it.unregister()
        }
        context = null
        fragment = null
        getBridgeClosure = null
        fromScopeId = null
    }

    fun unsubscribe(action: String): Boolean {
        // An action that has a scoped host maps to that host's event name. Any other action is
        // used as the raw event key.
        val eventKey = scopedEventHosts[action]?.eventName() ?: action
        // Only a successful router unsubscribe removes the entry, so a failed call can be tried
        // again.
        subscriptionIds[eventKey]?.let {
            val res = XRouter.unsubscribeEvent(arrayOf(eventKey), it)
            if (res) {
                subscriptionIds.remove(eventKey)
            }
            return res
        }
        return false
    }

    fun subscribe(action: String): Boolean {
        val eventKey = scopedEventHosts[action]?.eventName() ?: action
        // A repeat subscribe for the same key returns false without calling the router.
        if (subscriptionIds[eventKey] != null) {
            return false
        }
        val subscriptionId = XRouter.subscribeEvent(arrayOf(eventKey), eventCallback)
        // A result of -1 is treated as failure, and nothing is stored.
        if (subscriptionId != -1L) {
            subscriptionIds[eventKey] = subscriptionId
            return true
        }
        return false
    }

    fun sendEvent(hostClass: KClass<out ScopedEventHost>, code: Int = 0, payload: JsonObject = JsonObject()) {
        // The event name comes from the host class's EventSubscriber annotation. A class without
        // that annotation, or with no host registered under the name, triggers nothing.
        val event = hostClass.annotations.firstOrNull { it is EventSubscriber } as? EventSubscriber
            ?: return
        val eventName = event.event
        scopedEventHosts[eventName]?.triggerWithCode(code, payload)
    }
}
