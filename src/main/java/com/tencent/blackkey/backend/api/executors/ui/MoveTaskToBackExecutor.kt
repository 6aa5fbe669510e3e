/*
 * Sends the app to the background inside ui blocks. It first moves the host activity's task back,
 * and if that is not possible it launches the home screen.
 */
package com.tencent.blackkey.backend.api.executors.ui

import android.content.Intent
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.utils.ui

/**
 * 把当前Activity退到后台
 */
@Executor(namespace = "ui", method = "moveTaskToBack")
open class MoveTaskToBackExecutor(context: String, commandBase: String, paramsString: String) : BaseApiExecutor(context, commandBase, paramsString) {

    override fun execute() {
        // Fallback for when there is no host activity or moveTaskToBack throws. An ACTION_MAIN
        // intent with CATEGORY_HOME brings the launcher forward, and NEW_TASK lets rootContext
        // start it.
        val finalAction = {
            ui {
                val mIntent = Intent(Intent.ACTION_MAIN)
                mIntent.addCategory(Intent.CATEGORY_HOME)
                mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                BaseContext.get().rootContext.startActivity(mIntent)
            }
        }

        if (hostActivity != null) {
            ui {
                @Suppress("Deprecation")
                try {
                    hostActivity?.moveTaskToBack(true)
                } catch (throwable: Throwable) {
                    finalAction()
                }
            }
        } else {
            finalAction()
        }

        // Resolves 0 on every path.
        resolve(0)
    }
}
