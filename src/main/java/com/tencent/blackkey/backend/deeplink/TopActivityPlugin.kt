/*
 * Remembers the most recently resumed activity, held weakly so tracking never keeps it alive, and
 * forgets it when that same activity is destroyed.
 */
package com.tencent.blackkey.backend.deeplink

import android.app.Activity
import com.tencent.blackkey.backend.frameworks.statistics.navigation.ActivityPlugin
import java.lang.ref.WeakReference

object TopActivityPlugin : ActivityPlugin.ActivityLifeCycleListener {
    override fun onDestroy(activity: Activity) {
        _currentTopActivity?.get()?.let {
            // Destroying any other activity, such as one behind the top one, leaves the reference
            // unchanged.
            if (activity == it) {
                _currentTopActivity?.clear();
                _currentTopActivity = null
            }
        }
    }

    override fun onResume(activity: Activity) {
        _currentTopActivity = WeakReference(activity)
    }

    override fun onCreate(activity: Activity) {}
    override fun onPause(activity: Activity) {}
    override fun onStart(activity: Activity) {}
    override fun onStop(activity: Activity) {}

    private var _currentTopActivity: WeakReference<Activity>? = null
    /**
     * Null before any resume, after the tracked activity is destroyed, or once it has been
     * collected.
     */
    fun getCurrentTopActivity(): Activity? = _currentTopActivity?.get()
}
