/*
 * Tracks whether the app is in the foreground by counting started activities through
 * application-wide lifecycle callbacks. Changes in that count set appState, whose setter fires
 * appStateEvent and then sends a broadcast carrying the matching state code, but only when the
 * value really changes. Construction seeds the count from the currently started activity before
 * registering the callbacks, and destroy unregisters them.
 */
package com.tencent.blackkey.backend.frameworks.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.blackkey.appstate.AppState
import com.tencent.blackkey.backend.frameworks.statistics.navigation.CurrentActivityPlugin
import com.tencent.blackkey.common.utils.Event

class AppLifeCycleManager(private val context: Context) : IAppLifeCycleManager {
    /**
     * Number of activities between onStart and onStop, where zero means the app is in the
     * background.
     */
    private var visibleActivityCount = 0

    private val activityLifeCycleListener = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
            visibleActivityCount += 1
            // This runs on every start, but the setter ignores a repeated ForegroundRunning, so
            // only the first start after background or initiation changes state.
            if (visibleActivityCount > 0) {
                enterForeground()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            visibleActivityCount -= 1
            // An unmatched stop is clamped at zero: from a count of 0, a stop gives -1, which
            // becomes 0, so the next start yields 1 and re-enters the foreground.
            visibleActivityCount = visibleActivityCount.coerceAtLeast(0)
            if (visibleActivityCount == 0) {
                enterBackground()
            }
        }
    }

    override val appStateEvent = Event<(AppState) -> Unit>()
    override var appState = AppState.Initiating
        set(value) {
            // Returning early on equal values means listeners and broadcast receivers only see
            // real transitions.
            if (field == value) return
            field = value
            appStateEvent.fire { invoke(value) }
            context.sendBroadcast(
                Intent(ACTION_APP_LIFECYCLE_CHANGED).apply {
                    putExtra(
                        KEY_STATE, when (value) {
                            AppState.Initiating -> STATE_INITIATING
                            AppState.ForegroundRunning -> STATE_STARTED
                            AppState.BackgroundRunning -> STATE_STOPPED
                        }
                    )
                }
            )
        }

    private fun enterBackground() {
        appState = AppState.BackgroundRunning
    }

    private fun enterForeground() {
        appState = AppState.ForegroundRunning
    }

    fun destroy() {
        (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(
            activityLifeCycleListener
        )
    }

    init {
        // Counts an activity started before registration, so a manager created mid-session starts
        // as ForegroundRunning rather than staying in Initiating until the next start.
        CurrentActivityPlugin.currentStartedActivity?.let {
            activityLifeCycleListener.onActivityStarted(it)
        }

        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            activityLifeCycleListener
        )
    }

    companion object {
        /**
         * Integer codes put under KEY_STATE in the lifecycle broadcast, one for each AppState
         * value.
         */
        const val STATE_INITIATING = 0x01
        const val STATE_STARTED = 0x02
        const val STATE_STOPPED = 0x03

        @JvmStatic
        val ACTION_APP_LIFECYCLE_CHANGED = "com.tencent.blackkey.backend.frameworks.application.ACTION_APP_LIFECYCLE_CHANGED"
        const val KEY_STATE = "state"
    }
}
