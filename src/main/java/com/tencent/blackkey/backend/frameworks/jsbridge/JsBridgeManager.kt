package com.tencent.blackkey.backend.frameworks.jsbridge

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider

class JsBridgeManager(context: Context, val host: WebViewHolder) {

    /**
     * Order matters: the platform host comes first, then custom plugins in injector order, so the
     * host wins in dispatch when bridgeNames collide.
     */
    private val plugins = mutableListOf<JsBridgeCallback>().apply {
        val pluginInject = context.ensureInjectProvider().getInjector(IPluginInject::class.java)
        pluginInject.forEach { it.onInjected(context) }

        // 平台插件，统一由 WebViewPluginHost 承载
        val pluginHost = WebViewPluginHost(
            mutableListOf<JsBridgeEntry>().also {
                pluginInject.forEach { inject ->
                    it.addAll(inject.createPlatformPlugins(context))
                }
            },
            schema = context.findModularContext().env.scheme,
            host = "qq.com"
        )

        val views = listOf<JsBridgeCallback>(
            pluginHost
        )
        // 对外插件
        val ext = mutableListOf<JsBridgeCallback>()
        pluginInject.forEach {
            ext.addAll(it.createCustomPlugins(context))
        }

        addAll(views + ext)
    }

    fun release() {
        plugins.forEach {
            it.destroy()
        }
        plugins.clear()
    }

    // 交给第一个匹配 bridgeName:// 前缀的插件处理
    fun dispatch(url: String, len: Int, param: Map<String, Any>) {
        plugins.firstOrNull { url.startsWith("${it.bridgeName}://") }
            ?.let {
                it.onCallback(host, url, len, param)
            }
    }

    @JvmOverloads
    fun canHandle(url: String, isLocalPage: Boolean = true): Boolean {
        // 只有注册在 jsBridgeManager 的 plugin 才可以处理，且需要进行二次有效性判断
        for (plugin in plugins) {
            if (url.startsWith("${plugin.bridgeName}://")) {
                // handleRequest runs on each matching plugin in turn until one returns true.
                if (plugin.handleRequest(host, url, isLocalPage))
                // 如果返回 true 表示拦截请求，直接返回 true，否则默认还是拦截
                return true
            }
        }
        // The result is therefore true whenever any prefix matches, whatever handleRequest
        // returned, and false only when none does.
        return plugins.any { url.startsWith("${it.bridgeName}://") }
    }
}
