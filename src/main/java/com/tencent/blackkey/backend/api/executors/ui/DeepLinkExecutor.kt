/*
 * Hands a URL from the request to Android as an ACTION_VIEW intent, so whichever app or activity
 * claims that URI opens it.
 */
package com.tencent.blackkey.backend.api.executors.ui

import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.utils.chainedMessage
import com.tencent.blackkey.utils.optString

@Executor(namespace = "ui", method = "deepLink")
class DeepLinkExecutor(context: String, commandBase: String, paramsString: String) : BaseApiExecutor(context, commandBase, paramsString) {
    override val allowDeepLink: Boolean
        get() = true

    override fun execute() {
        val url = paramsJson.optString("url")
        val uri = try {
            if (url.isNotEmpty()) {
                Uri.parse(url)
            } else null
        } catch (e: Throwable) {
            null
        }
        // An empty url, or one that Uri.parse rejects, ends with -1 before any intent is built.
        if (uri == null) {
            return resolve(-1, "Unrecognized URL ($url)")
        }

        try {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK lets the start work from a context that is not an Activity, and
                // SINGLE_TOP reuses the target if it is already on top of its task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            BaseContext.get().startActivity(intent)
            resolve(0)
        } catch (t: Throwable) {
            resolve(1, t.chainedMessage)
        }
    }
}
