/*
 * Sets up the top bar action button of the web view fragment that owns the calling context.
 */
package com.tencent.blackkey.backend.api.executors.ui

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.usecase.webview.MOOWebViewFragment
import com.tencent.blackkey.utils.optInt
import com.tencent.blackkey.utils.optString

@Executor(namespace = "ui", method = "setTopBarAction")
open class SetTopBarActionExecutor(context: String, commandBase: String, paramsString: String):
    BaseApiExecutor(context, commandBase, paramsString) {
    override fun execute() {
        // The scope lookup may return null. let still runs in that case with a null fragment,
        // which then fails the type check.
        BaseContext.get().getManager(RuntimeScopeManager::class.java).of(context)?.fragment.let {fragment ->
            if (fragment is MOOWebViewFragment) {
                // A missing style, pic or text falls back to 0, an empty string and an empty
                // string.
                fragment.initActionButton(paramsJson.optInt("style", 0),paramsJson.optString("pic", ""), paramsJson.optString("text", ""))
                resolve(0)
            } else {
                // Also reached when the scope exists but its fragment is of another type.
                resolve(1, "cannot find scope")
            }
        }
    }
}
