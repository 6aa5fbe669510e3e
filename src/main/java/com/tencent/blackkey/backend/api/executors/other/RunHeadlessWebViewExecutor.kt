/*
 * Handles other/runHeadlessWebView by asking the headless web view manager to load the given url
 * under a key, with optional js and ua strings. It returns the emitted value as {"result": ...}.
 * Parameters are checked before the manager is called, and the subscriber maps errors to result
 * codes.
 */
package com.tencent.blackkey.backend.api.executors.other

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.webview.headless.HeadlessWebViewManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.chainedMessage
import com.tencent.blackkey.utils.isHttpUrl
import com.tencent.blackkey.utils.optString
import io.reactivex.functions.Consumer

/**
 * API
 *
 * 命名空间：other
 *
 * API：runHeadlessWebView
 *
 */
@Executor(namespace = "other", method = "runHeadlessWebView")
class RunHeadlessWebViewExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : BaseApiExecutor(context, commandUrl, paramsString) {
    override fun execute() {
        val key = paramsJson.optString("key")
        val url = paramsJson.optString("url")
        val js = paramsJson.optString("js")
        val ua = paramsJson.optString("ua")

        // An empty key, or a url that isHttpUrl rejects, resolves -1 without calling the manager;
        // js and ua may be empty.
        if (key.isEmpty() || !url.isHttpUrl) {
            resolve(-1)
            return
        }

        autoDispose(BaseContext.get().getManager(HeadlessWebViewManager::class.java)
            .runHeadlessWebView(key, url, js, ua)
            .subscribe(Consumer {
                // A null emission is sent as an empty string.
                resolve(0, "", JsonObject().apply { addProperty("result", it ?: "") })
            }, Consumer {
                // An IllegalAccessException is reported as 403; every other error is reported as
                // 1.
                if (it is IllegalAccessException) {
                    resolve(403, it.chainedMessage)
                } else {
                    resolve(1, it.chainedMessage)
                }
            }))
    }
}
