/*
 * Passes activity lifecycle events to registered listeners, one dispatch method per event, each
 * looping over the listener list while holding that list's monitor. Activity results go through a
 * separate listener list with its own lock. The tracker is registered during the object's own
 * initialization, so it receives every event dispatched after the dispatcher is first used.
 */
package com.tencent.blackkey.backend.frameworks.statistics.lifecycle

import android.app.Activity
import android.content.Intent

object ActivityLifecycleDispatcher {

    /**
     * Every add, remove and dispatch locks this list, so callbacks run while the lock is held and
     * another thread's add or remove waits until the dispatch finishes.
     */
    private val listeners = ArrayList<LifecycleListener>()

    private val resultListeners = ArrayList<IntentResultListener>()

    fun addListener(listener: LifecycleListener) {
        synchronized(listeners) {
            // A second registration of the same listener is ignored, so each listener gets one
            // call per event.
            if (listener !in listeners) {
                listeners += listener
            }
        }
    }

    fun removeListener(listener: LifecycleListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    fun dispatchActivityPaused(activity: Activity) {
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onActivityPaused(activity)
            }
        }
    }

    fun dispatchActivityResumed(activity: Activity) {
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onActivityResumed(activity)
            }
        }
    }

    fun dispatchActivityDestroyed(activity: Activity) {
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onActivityDestroyed(activity)
            }
        }
    }

    fun dispatchActivityStarted(activity: Activity) {
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onActivityStarted(activity)
            }
        }
    }

    fun dispatchActivityStopped(activity: Activity) {
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onActivityStopped(activity)
            }
        }
    }

    fun dispatchActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        synchronized(resultListeners) {
            for (listener in resultListeners) {
                listener.onActivityResult(activity, requestCode, resultCode, data)
            }
        }
    }

    fun dispatchActivityCreated(activity: Activity) {
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onCreate(activity)
            }
        }
    }

    interface IntentResultListener {
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface LifecycleListener {
        fun onActivityStarted(activity: Activity)
        fun onActivityStopped(activity: Activity)
        fun onActivityResumed(activity: Activity)
        fun onActivityPaused(activity: Activity)
        fun onActivityDestroyed(activity: Activity)
        fun onCreate(activity: Activity)
    }

    private val tracker: ActivityTracker = ActivityTracker

    /**
     * Initializers and init blocks run in textual order, so listeners and tracker already exist
     * when this block runs; moving it above those fields would use them before they are assigned.
     */
    init {
        addListener(tracker)
    }
}
