/*
 * Shows one styled toast at a time: each call cancels the toast held in the weak delegate, builds
 * a StyleableToast with the BkToast style and keeps it, so a later call, cancel() or the app
 * moving to BackgroundRunning can dismiss it. show() registers that background listener lazily and
 * moves the work to the main thread, where doShow() displays the toast.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.os.Looper
import com.muddzdev.styleabletoast.StyleableToast
import com.tencent.blackkey.R
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.application.AppState
import com.tencent.blackkey.backend.frameworks.statistics.navigation.CurrentActivityPlugin
import com.tencent.blackkey.common.utils.kotlin.weak
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.utils.ui

object BKToast {
    private val TAG = "BKToast"

    private var toast by weak<StyleableToast?>()

    private var appLifecycleListenerRegistered = false

    private fun doShow(onlyInActivity: Boolean, tips: String, context: Context? = CurrentActivityPlugin.currentStartedActivity) {
        // The previous toast is cancelled before the null-context check, so a call that shows
        // nothing still dismisses the one on screen.
        toast?.cancel()
        if (context == null) return

        // This checks the current started activity even when an explicit context was passed.
        if (onlyInActivity && CurrentActivityPlugin.currentStartedActivity == null) {
            L.i(TAG, "[doShow] onlyInActivity is true but not activity")
            return
        }

        StyleableToast.makeText(context, tips, R.style.BkToast).apply { show() }.let {
            toast = it
        }
    }

    @JvmStatic
    @JvmOverloads
    fun show(tips: String, onlyInActivity: Boolean = false, context: Context? = CurrentActivityPlugin.currentStartedActivity) {
        L.d(TAG, "[show] tips: $tips")

        // The app-state listener is registered only once, on the first show() call.
        if (!appLifecycleListenerRegistered) {
            appLifecycleListenerRegistered = true
            BaseContext.get().tracker.appLifeCycleManager.appStateEvent.register { value ->
                if (value == AppState.BackgroundRunning) {
                    toast?.cancel()
                }
            }
        }

        // doShow() runs inline on the main thread and is otherwise handed to ui. The default
        // context is read on the calling thread, before the switch.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doShow(onlyInActivity, tips, context)
        } else {
            ui {
                doShow(onlyInActivity, tips, context)
            }
        }
    }

    fun cancel() {
        toast?.cancel()
    }
}
