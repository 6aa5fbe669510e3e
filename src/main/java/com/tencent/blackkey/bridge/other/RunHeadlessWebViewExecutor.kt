/*
 * Handles other.runHeadlessWebView. It has HeadlessWebViewManager load a page under a key, run the
 * given js with an optional ua, and send back the script's output as {"result": ...}.
 */
package com.tencent.blackkey.bridge.other

import com.google.gson.JsonObject
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.webview.headless.HeadlessWebViewManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.isHttpUrl
import com.tencent.blackkey.migration.getString
import io.reactivex.functions.Consumer

@BridgeMethod(namespace = "other", method = "runHeadlessWebView")
class RunHeadlessWebViewExecutor(contextStr: String, commandUrlStr: String, paramsStr: String) : ApiExecutor(contextStr, commandUrlStr, paramsStr) {
    /*
     * 参数:
     *  - key: 事件 id
     *  - url: 要打开页面的链接
     *  - js: 要执行的 JS
     * 返回:
     * {
     *  "result": $js 脚本执行返回的结果
     * }
     */
    override fun doExecute() {
        val key = paramsJson.getString("key")
        val url = paramsJson.getString("url")
        val js = paramsJson.getString("js")
        val ua = paramsJson.getString("ua")

        // A non-empty key and a URL accepted by isHttpUrl are both required. js and ua are passed
        // on unchecked, even when empty.
        if (key.isEmpty() || !isHttpUrl(url)) {
            resolve(-1)
            return
        }

        addDisposable(BaseContext.getInstance()
                .loadManager(HeadlessWebViewManager::class.java)
                .runHeadlessWebView(key, url, js, ua)
                .subscribe(Consumer { result ->
                    val ret = JsonObject()
                    // A null script result becomes an empty string, so "result" is always present.
                    ret.addProperty("result", result ?: "")
                    resolve(data = ret)
                }, Consumer {
                    // An IllegalAccessException from the manager resolves 403, and any other error
                    // resolves 1. Both carry buildMessageChain of the error.
                    if (it is IllegalAccessException) {
                        resolve(403, buildMessageChain(it))
                    } else {
                        resolve(1, buildMessageChain(it))
                    }
                }))
    }
}
