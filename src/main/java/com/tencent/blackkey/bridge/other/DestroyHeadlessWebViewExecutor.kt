/*
 * Handles other.destroyHeadlessWebView. It checks for a key, asks HeadlessWebViewManager to
 * destroy the headless WebView under that key, and resolves the bridge call once the asynchronous
 * result arrives.
 */
package com.tencent.blackkey.bridge.other

import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.webview.headless.HeadlessWebViewManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getString
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

// destroyHeadlessWebView
@BridgeMethod(namespace = "other", method = "destroyHeadlessWebView")
class DestroyHeadlessWebViewExecutor(contextStr: String, commandUrlStr: String, paramsStr: String) : ApiExecutor(contextStr, commandUrlStr, paramsStr) {
    override fun doExecute() {

        val key = paramsJson.getString("key")
        // Without a key there is nothing to destroy, so the call resolves -1 at once.
        if (key.isEmpty()) {
            resolve(-1)
            return
        }

        // The subscription goes through addDisposable so the executor owns its lifetime. On
        // completion the call resolves with the default code; on failure it resolves 1 with the
        // error's message chain.
        addDisposable(BaseContext
                .getInstance()
                .loadManager(HeadlessWebViewManager::class.java)
                .destroyHeadlessWebView(key)
                .subscribe(Action {
                    resolve()
                }, Consumer {
                    resolve(1, buildMessageChain(it))
                }))
    }
}
