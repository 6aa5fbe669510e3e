/*
 * Shows short styled toast messages from any thread and keeps at most one on screen. show()
 * registers an app-state listener on its first call, then runs doShow directly on the main thread
 * or posts it there with ui. doShow cancels the previous toast, checks the context and the
 * activity requirement, then creates and stores the new toast. The stored toast is shared by
 * doShow, dismiss() and the background listener, which all cancel it.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.os.Looper
import com.muddzdev.styleabletoast.StyleableToast
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityTracker
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.cache.create
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.appstate.AppState
import com.tencent.blackkey.utils.ui

object ToastHelper {
    /**
     * The most recently shown toast, or null; doShow cancels it before showing a new one.
     */
    private var toast: StyleableToast? by create<StyleableToast?>()
    private var tag = "BKToast"
    /**
     * Guards the one-time registration in show(), so repeated calls don't add more listeners.
     */
    private var listenerRegistered = false

    /**
     * Show a toast. Note that this function can be called in any threads.
     *
     * [onlyInActivity], if true, will leave it undisplayed if we currently
     * not in a activity.
     */
    @JvmOverloads
    @JvmStatic
    fun show(tips: String, onlyInActivity: Boolean = false, context: Context = BaseContext.get().moduleRegistry.getContext()) {
        L.info(tag, "[show] tips: $tips")
        if (!listenerRegistered) {
            listenerRegistered = true
            // Dismiss the current toast once the app goes to the background
            ModularAdapters.get().statistics.appState.stateListeners.add { state: AppState ->
                if (state == AppState.BackgroundRunning) {
                    toast?.cancel()
                }
            }
        }
        // Toasts must be created on the main thread, so calls from any other thread are posted
        // there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doShow(onlyInActivity, tips, context)
        } else {
            ui {
                doShow(onlyInActivity, tips, context)
            }
        }
    }

    fun dismiss() {
        toast?.cancel()
    }

    private fun doShow(
        onlyInActivity: Boolean,
        tips: String,
        context: Context? = ActivityTracker.activity
    ) {
        // This cancels before the null-context and activity checks, so a call that shows nothing
        // still removes the previous toast.
        toast?.cancel()
        context ?: return

        // With onlyInActivity set and no tracked activity, the call just logs and returns.
        if (onlyInActivity && ActivityTracker.activity == null) {
            L.warn(tag, "[doShow] onlyInActivity is true but not activity")
            return
        }

        toast = StyleableToast.makeText(
            context,
            tips,
            R.style.BkToast
        ).apply {
            show()
        }
    }
}
