/*
 * Keeps a weak reference to the most recently created, started or resumed activity and runs
 * callers' functions on it. When no usable activity exists, it queues them until the next resume.
 * The lifecycle callback registered in init updates that reference and forwards each event to
 * ActivityPlugin. runWhenActive and the resume handler both go through tryInvokeCurrent, which
 * treats a finishing activity as absent. Queued functions sit in a concurrent deque of weak
 * references and are drained in onActivityResumed.
 */
package com.tencent.blackkey.common.frameworks.runtime

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.statistics.navigation.ActivityPlugin
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedDeque

// Each activity's lifecycle is also handed to the statistics' ActivityPlugin, which tells its
// listeners (the current activity, ...).
class ActivityTracker(application: Application) {

    /**
     * Weak so that a destroyed activity can still be collected; onActivityDestroyed clears it only
     * when the destroyed activity is the one held.
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    private val pendingCallbacks = ConcurrentLinkedDeque<WeakReference<(Activity) -> Unit>>()

    val currentActivity: Activity?
        get() = currentActivityRef?.get()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivityRef = WeakReference(activity)
                ActivityPlugin.onCreate(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityPlugin.onDestroy(activity)
                if (activity == currentActivityRef?.get()) {
                    currentActivityRef?.clear()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivityRef = WeakReference(activity)
                ActivityPlugin.onResume(activity)
                // Runs every queued function against the activity just resumed, in the order they
                // were added (add appends, pop takes the head); an entry whose lambda has been
                // collected is dropped without running.
                while (pendingCallbacks.isNotEmpty()) {
                    pendingCallbacks.pop().get()?.let {
                        tryInvokeCurrent(it)
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
                currentActivityRef = WeakReference(activity)
                ActivityPlugin.onStart(activity)
            }

            override fun onActivityPaused(activity: Activity) = ActivityPlugin.onPause(activity)
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStopped(activity: Activity) = ActivityPlugin.onStop(activity)
        })
    }

    fun runWhenActive(immediate: Boolean, function: (Activity) -> Unit): Boolean {
        // Returns true only when the function was queued; it returns false both when the function
        // ran at once and when immediate is set and no usable activity exists, in which case
        // nothing is queued.
        if (!tryInvokeCurrent(function) && !immediate) {
            pendingCallbacks.add(WeakReference(function))
            return true
        }
        return false
    }

    private fun tryInvokeCurrent(function: (Activity) -> Unit): Boolean {
        currentActivity?.let {
            // A finishing activity counts as absent, so the function is queued or dropped instead.
            if (!it.isFinishing) {
                function(it)
                return true
            }
        }
        return false
    }

}
