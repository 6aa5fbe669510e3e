/*
 * Handles the ui/moveTaskToBack bridge call by sending the app to the background. It moves the
 * current activity's task back when an activity is present. It launches the home screen instead
 * when there is no activity or that move throws, and it resolves immediately.
 */
package com.tencent.blackkey.bridge.ui

import android.app.Activity
import android.content.Intent
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.migration.AsyncRunner

@BridgeMethod(namespace = "ui", method = "moveTaskToBack")
open class MoveTaskToBackExecutor(context: String, commandUrl: String, paramsString: String) :
    ApiExecutor(context, commandUrl, paramsString) {
    override fun doExecute() {
        // Starts the launcher from the application context, which needs FLAG_ACTIVITY_NEW_TASK
        // because that context is not an activity.
        fun goHome() {
            AsyncRunner.runOnIo {
                val homeIntent = Intent(Intent.ACTION_MAIN)
                homeIntent.addCategory(Intent.CATEGORY_HOME)
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ModularAdapters.get().application.startActivity(homeIntent)
            }
        }

        if (activity != null) {
            AsyncRunner.runOnIo {
                try {
                    val activity: Activity? = activity
                    activity?.moveTaskToBack(true)
                } catch (e: Throwable) {
                    goHome()
                }
            }
        } else {
            goHome()
        }
        resolve()
    }
}
