/*
 * Routes bridge request URLs to plugin instances for one bridge name. handleRequest strips the
 * host and splits the path into type, method and query. When asked, it checks the page URL with
 * the configured permission checker, then finds or reflectively creates the plugin for that type
 * and calls its invoke. Plugins are created lazily and cached by type until destroy releases and
 * drops them.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge

import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import java.net.URLDecoder

class WebViewPluginHost(private val plugins: List<JsBridgeEntry>, schema: String, private val host: String) : JsBridgeCallback {
    private val pluginInstances = mutableMapOf<String, WebViewPlugin>()

    private val bridgeName = schema

    override fun getBridgeName() = bridgeName

    override fun destroy() {
        val pluginInstances = this.pluginInstances.values
        for (plugin in pluginInstances) {
            plugin.release()
        }
        this.pluginInstances.clear()
    }

    override fun handleRequest(holder: WebViewHolder, request: String, checkPermission: Boolean): Boolean {
        var url = request
        var params: Array<String>
        url = url.replace("$host/", "")
        // splitPath keeps slashes inside braces together but only acts when an http(s) URL
        // appears; otherwise a plain split is used.
        params = splitPath("$url/#") ?: "$url/#".split("/").toTypedArray()
        if (params.size < 5) {
            return false
        }
        val type = params[2]
        if (params.size == 5) {
            var fullName = params[3]

            // Dropping the '#' fragment leaves the callback id in url, where the plugin reads it
            // itself; splitting on '?' then yields the method name and the query, e.g. "m" and
            // "p=v".
            params = fullName.split("#").toTypedArray()
            fullName = params[0]

            params = fullName.split("?").toTypedArray()
            val json: Array<String>
            if (params.size > 1) {
                // Each piece becomes its decoded value, with the key discarded and the order kept,
                // so "p=%7B%7D&x" gives "{}" and ""; a decode failure rejects the whole request.
                val jsonArray = params[1].split("&").toTypedArray()
                for (i in jsonArray.indices) {
                    jsonArray[i].indexOf('=')
                            .takeIf { it != -1 }
                            ?.let {
                                try {
                                    jsonArray[i] = URLDecoder.decode(jsonArray[i].substring(it + 1))
                                } catch (e: Throwable) {
                                    L.error("WebViewPluginHost", "[canHandleJsRequest] ", e)
                                    return false
                                }
                            }
                            ?: run { jsonArray[i] = "" }
                }
                json = jsonArray
            } else {
                // Without a query, the plugin receives a single empty JSON object text.
                json = arrayOf("{}")
            }
            val callbackName = params[0]

            if (checkPermission) {
                // A page with no known URL is refused; otherwise the checker sees the page URL and
                // "type.method", e.g. "t.m".
                val checker = holder.context.findModularContext().getConfig(WebViewBridgeHost::class.java).urlPermissionChecker
                val pageUrl = holder.jsWebView?.url

                if (pageUrl == null || !checker.isAllowed(pageUrl, "$type.$callbackName")) {
                    return false
                }
            }

            // A failed creation is not cached, so the next request for the type tries again.
            var pluginHold: WebViewPlugin? = pluginInstances[type]
            if (pluginHold == null) {
                val plugin = plugins.firstOrNull { it.action == type }
                if (plugin != null) {
                    pluginHold = createPlugin(holder, plugin)
                }
            }
            if (pluginHold != null) {
                pluginInstances[type] = pluginHold
            }
            return if (pluginHold != null) invokePlugin(pluginHold, url, type, callbackName, json) else false
        }
        return false
    }

    override fun onCallback(holder: WebViewHolder, event: String, code: Int, extra: Map<String, Any>) {
        for (plugin in pluginInstances.values) {
            plugin.onEvent(event, code, extra)
        }
    }

    // Splits on '/' outside of braces; only used when the path embeds an http(s) URL.
    private fun splitPath(path: String): Array<String>? {
        // Returning null makes handleRequest fall back to a plain split.
        if (!path.contains("http://") && !path.contains("https://")) {
            return null
        }
        val cs = charArrayOf('{', '}')
        val list = mutableListOf<String>()
        val chars = path.toCharArray()
        var isInPara = false
        var itemStart = 0
        val lastSplash = path.lastIndexOf('/')
        for (i in chars.indices) {
            // No nesting depth is kept: the first '}' ends the protected region even after several
            // '{'.
            if (chars[i] == cs[0]) {
                isInPara = true
            }
            if (chars[i] == cs[1]) {
                isInPara = false
            }
            if (!isInPara && chars[i] == '/') {
                list.add(path.substring(itemStart, i))
                itemStart = i + 1
                // The text after the last '/', normally the appended "#", is added here because
                // the loop only emits a segment when it meets a '/'.
                if (i == lastSplash) {
                    list.add(path.substring(itemStart))
                }
            }
        }
        return list.toTypedArray()
    }

    private fun createPlugin(holder: WebViewHolder, plugin: JsBridgeEntry): WebViewPlugin? {
        val pluginHold: WebViewPlugin?
        try {
            val type = plugin.handlerClass
            // The plugin class needs a constructor taking one WebViewHolder; any Exception here is
            // logged and yields null.
            pluginHold = Util.findConstructor(type, WebViewHolder::class.java).newInstance(holder) as WebViewPlugin
        } catch (e: Exception) {
            L.error("WebViewPluginHost", "[createPlugin] throws", e)
            return null
        }

        return pluginHold
    }

    /**
     * An Exception from the plugin counts as unhandled, so handleRequest returns false.
     */
    private fun invokePlugin(plugin: WebViewPlugin, url: String, type: String, name: String, params: Array<String>): Boolean {
        try {
            if (plugin.invoke(url, type, name, *params)) {
                return true
            }
        } catch (e: Exception) {
            L.error("WebViewPluginHost", "handleJsRequest failed", e)
        }

        return false
    }

    companion object
}
