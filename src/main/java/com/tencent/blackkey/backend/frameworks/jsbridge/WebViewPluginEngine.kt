/*
 * Builds a list of plugin registries once, at construction, from every injected IPluginInject
 * provider. It then routes each URI, for events and JS requests, to the registries whose schema
 * plus "://" starts it. The platform registry is placed ahead of the custom ones, so it is
 * consulted first. onDestroy unregisters every registry and empties the list, after which no URI
 * matches.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge

import android.content.Context

import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider

/**
 * 管理WebViewPlugin的生命周期，处理对他们的请求和事件
 */
class WebViewPluginEngine(context: Context, val runtime: DefaultPluginRuntime) {

    private val pluginInfoList: MutableList<IPluginRegistry>

    init {
        val injector = context.ensureInjectProvider().getInjector(IPluginInject::class.java)

        // Every provider is told of injection before any of them creates plugins.
        injector.forEach { it.onInjected(context) }

        val basePlatformProtocolCreators = injector.flatMap { it.createPlatformPlugins(context) }

        val platformPlugins = listOf(
                PlatformJsPluginRegistry(basePlatformProtocolCreators, context.modularContext().env.scheme, "app.example")
        )

        val customPlugins = ArrayList<IPluginRegistry>().apply {
            injector.forEach {
                addAll(it.createCustomPlugins(context))
            }
        }

        pluginInfoList = (platformPlugins + customPlugins).toMutableList()
    }

    /**
     * 让注册在该URI之下的Plugin处理对应业务逻辑
     */
    fun handleEvent(uri: String, event: Int, data: Map<String, Any>?) {
        // Only the first matching registry gets the event; with no match the event is dropped.
        val pluginInfo = pluginInfoList.firstOrNull { uri.startsWith(it.schema + "://") }
        if (pluginInfo != null) {
            pluginInfo.handleEvent(runtime, uri, event, data)
        }
    }

    /**
     * 让注册的该URI之下的Plugin处理请求
     */
    @JvmOverloads
    fun handleJsRequest(uri: String, checkWebViewUrl: Boolean = true): Boolean {
        for (pluginInfo in pluginInfoList) {
            if (uri.startsWith(pluginInfo.schema + "://") && pluginInfo.handleJsRequest(runtime, uri, checkWebViewUrl)) {
                return true
            }
        }
        // A URI with a registered schema counts as consumed even if no registry handled it; false
        // means no schema matched.
        for (pluginInfo in pluginInfoList) {
            if (uri.startsWith(pluginInfo.schema + "://")) {
                return true
            }
        }
        return false
    }

    fun onDestroy() {
        for (pluginInfo in pluginInfoList) {
            pluginInfo.onUnregistered()
        }
        pluginInfoList.clear()
    }
}
