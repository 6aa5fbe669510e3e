/*
 * Handles the ui/aisee bridge call. It asks AiseeApiManager to build a page URL from a fixed base
 * address with no extra query values. It then opens that URL in the native_webview Flutter page,
 * with an action button whose link points to a log-upload route, and resolves the call.
 */
package com.tencent.blackkey.bridge.ui

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.aisee.AiseeApiManager
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

@BridgeMethod(namespace = "ui", method = "aisee")
open class AiseeUiExecutor(context: String, commandUrl: String, paramsString: String) :
    ApiExecutor(context, commandUrl, paramsString) {
    override fun isSkipDebugCheck(): Boolean = true

    override fun doExecute() {
        val testURI =
            Uri.parse("https://h5.aisee.qq.com/index")
        val url = BaseContext.get()
            .loadManager(AiseeApiManager::class.java)
            .getAiseeUrl(testURI, emptyMap())

        FlutterPageRouter.openPageByUrl(
            pageName = "native_webview",
            params = mapOf(
                "params" to mapOf(
                    "url" to url,
                    "actionStyle" to 2,
                    "actionText" to "发日志",
                    "actionUrl" to "blackkey://app.example/debug/uploadLog?p=%7B%22showDialog%22%3A1%7D",
                    "miniBarBottom" to -1
                )
            )
        )

        // Resolves right after asking the router to open the page, without waiting for or checking
        // whether the open succeeded.
        resolve()
    }
}
