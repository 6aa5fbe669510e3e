/*
 * Tracks the activity most recently resumed through ActivityPlugin, held weakly and dropped when
 * that same activity pauses; the other callbacks do nothing.
 */
package com.tencent.blackkey.backend.frameworks.statistics.navigation

import android.app.Activity

import java.lang.ref.WeakReference

object CurrentActivityPlugin : ActivityPlugin.ActivityLifeCycleListener {
    /**
     * Renamed on the JVM so its getter does not clash with getCurrentStartedActivity below; null
     * when none is resumed or the activity was collected.
     */
    val currentStartedActivity: Activity?
        @JvmName("currentStartedActivityValue") get() = _currentStartedActivity?.get()

    /** [currentStartedActivity], in the form other callers use. */
    @JvmStatic
    fun getCurrentStartedActivity(): Activity? = currentStartedActivity

    private var _currentStartedActivity: WeakReference<Activity>? = null

    override fun onCreate(activity: Activity) {

    }

    override fun onStart(activity: Activity) {

    }

    override fun onResume(activity: Activity) {
        _currentStartedActivity = WeakReference(activity)
    }

    override fun onPause(activity: Activity) {
        // Only the tracked activity clears it: if B resumes before A pauses, B stays current.
        if (activity == _currentStartedActivity?.get()) {
            _currentStartedActivity?.clear()
            _currentStartedActivity = null
        }
    }

    override fun onStop(activity: Activity) {

    }

    override fun onDestroy(activity: Activity) {

    }
}
