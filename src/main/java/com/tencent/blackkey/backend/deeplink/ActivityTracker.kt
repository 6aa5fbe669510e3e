/*
 * Tracks, through lifecycle callbacks, the activity most recently resumed and holds it only
 * weakly, so a lookup never keeps it alive; the other callbacks are ignored.
 */
package com.tencent.blackkey.backend.deeplink

import android.app.Activity
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityLifecycleDispatcher
import java.lang.ref.WeakReference

object ActivityTracker : ActivityLifecycleDispatcher.LifecycleListener {

    private var currentActivity: WeakReference<Activity>? = null

    fun getCurrentActivity(): Activity? {
        return currentActivity?.get()
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Clear only when the stopped activity is the tracked one, since a new activity can resume
        // before the old one stops.
        if (activity == currentActivity?.get()) {
            currentActivity?.clear()
            currentActivity = null
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onCreate(activity: Activity) {
    }
}
