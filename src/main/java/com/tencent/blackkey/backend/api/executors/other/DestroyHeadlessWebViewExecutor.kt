/*
 * Handles other/destroyHeadlessWebView by asking the headless web view manager to destroy the
 * instance named by the "key" parameter, and resolves when the stream the manager returns
 * completes or fails.
 */
package com.tencent.blackkey.backend.api.executors.other

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.webview.headless.HeadlessWebViewManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.chainedMessage
import com.tencent.blackkey.utils.optString
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * API
 *
 * 命名空间：other
 *
 * API：destroyHeadlessWebView
 *
 */
@Executor(namespace = "other", method = "destroyHeadlessWebView")
class DestroyHeadlessWebViewExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : BaseApiExecutor(context, commandUrl, paramsString) {
    override fun execute() {
        val key = paramsJson.optString("key")

        // A missing or empty key resolves -1 without touching the manager.
        if (key.isEmpty()) {
            resolve(-1)
            return
        }

        // The subscription is handed to autoDispose; completion resolves with defaults, while an
        // error resolves 1 with the chained message.
        autoDispose(BaseContext.get().getManager(HeadlessWebViewManager::class.java)
            .destroyHeadlessWebView(key)
            .subscribe(Action { resolve() },
                Consumer { resolve(1, it.chainedMessage) }))
    }
}
