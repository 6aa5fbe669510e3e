/*
 * Remembers the most recently resumed activity through a weak reference and clears it when that
 * same activity pauses, so it reads null between a pause and the next resume.
 */
package com.tencent.blackkey.backend.frameworks.statistics.lifecycle

import android.app.Activity
import java.lang.ref.WeakReference

object ActivityTracker : ActivityLifecycleDispatcher.LifecycleListener {

    private var activityRef: WeakReference<Activity>? = null

    val activity
        /**
         * Renamed on the JVM so this getter does not clash with the getActivity() method below.
         */
        @JvmName("activityValue") get() = activityRef?.get()

    /** [activity], in the form other callers use. */
    @JvmStatic
    fun getActivity(): Activity? = activity

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // If another activity has already resumed, the older activity's pause leaves the newer
        // reference in place.
        if (activity == activityRef?.get()) {
            activityRef?.clear()
            activityRef = null
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onCreate(activity: Activity) {
    }
}
