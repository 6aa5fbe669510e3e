/*
 * Opens a web page through the native_webview route with a top bar action button that sends logs,
 * then reports success. The page URL comes from AiseeApiManager, built from a fixed base URI with
 * no extra query parameters. The button's style, label and target link are passed to PageRouter
 * inside the params map.
 */
package com.tencent.blackkey.backend.api.executors.ui

import android.net.Uri
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.frameworks.aisee.AiseeApiManager
import com.tencent.blackkey.backend.route.PageRouter
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

/**
 * 打开AISee页面，并在顶栏提供上传日志的按钮
 */
@Executor(namespace = "ui", method = "aisee")
open class AiseeExecutor(context: String, commandBase: String, paramsString: String) : BaseApiExecutor(context, commandBase, paramsString) {

    override fun execute() {
        val AISEE_URL = "https://h5.aisee.qq.com/index"
        val aiseeApiManager = BaseContext.get().getManager(AiseeApiManager::class.java)
        val aiseeUrl = aiseeApiManager.getAiseeUrl(Uri.parse(AISEE_URL), emptyMap())
        PageRouter.openPageByUrl("native_webview", mapOf(
                "params" to mapOf(
                        "url" to aiseeUrl,
                        "actionStyle" to 2,
                        "actionText" to "发日志",
                        "actionUrl" to "blackkey://qq.com/debug/uploadLog?p=%7B%22showDialog%22%3A1%7D",
                        "miniBarBottom" to -1
                )
        ))
        // Resolves 0 without checking the boolean that openPageByUrl returns, so a failed open
        // still reports success.
        resolve(0)
    }

    override val allowDeepLink: Boolean = true
}
