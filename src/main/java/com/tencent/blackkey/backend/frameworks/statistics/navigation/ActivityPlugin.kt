/*
 * Fans out activity lifecycle, activity result and permission result callbacks to registered
 * listeners, with one list per callback kind. Each on... method forwards its call to every
 * listener on the matching list in registration order. Each list is guarded by its own lock, held
 * for both registration and dispatch, so registering from another thread waits until a running
 * dispatch finishes. CurrentActivityPlugin is registered when the object initializes, so it is
 * first in the lifecycle list.
 */
package com.tencent.blackkey.backend.frameworks.statistics.navigation

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat

object ActivityPlugin {
    interface ActivityResultListener {
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data : Intent?)
    }

    interface ActivityLifeCycleListener {
        fun onCreate(activity: Activity)
        fun onStart(activity: Activity)
        fun onResume(activity: Activity)
        fun onPause(activity: Activity)
        fun onStop(activity: Activity)
        fun onDestroy(activity: Activity)
    }

    private val lifeCycleListeners: MutableList<ActivityLifeCycleListener> = mutableListOf()
    private val resultListeners: MutableList<ActivityResultListener> = mutableListOf()
    private val permissionListeners: MutableList<ActivityCompat.OnRequestPermissionsResultCallback> = mutableListOf()
    private val currentActivityPlugin = CurrentActivityPlugin

    /**
     * Adding it here puts it at the head of the lifecycle list, so its onResume runs before any
     * other listener's; unregistering it would stop current-activity tracking.
     */
    init {
        register(currentActivityPlugin)
    }

    /**
     * Listeners run while the lock is held, so a slow listener delays registration and dispatch on
     * other threads.
     */
    fun onCreate(activity: Activity) {
        synchronized(lifeCycleListeners) {
            lifeCycleListeners.forEach {
                it.onCreate(activity)
            }
        }
    }

    fun onStart(activity: Activity) {
        synchronized(lifeCycleListeners) {
            lifeCycleListeners.forEach {
                it.onStart(activity)
            }
        }
    }

    fun onResume(activity: Activity) {
        synchronized(lifeCycleListeners) {
            lifeCycleListeners.forEach {
                it.onResume(activity)
            }
        }
    }

    fun onPause(activity: Activity) {
        synchronized(lifeCycleListeners) {
            lifeCycleListeners.forEach {
                it.onPause(activity)
            }
        }
    }

    fun onStop(activity: Activity) {
        synchronized(lifeCycleListeners) {
            lifeCycleListeners.forEach {
                it.onStop(activity)
            }
        }
    }

    fun onDestroy(activity: Activity) {
        synchronized(lifeCycleListeners) {
            lifeCycleListeners.forEach {
                it.onDestroy(activity)
            }
        }
    }

    /**
     * Every result listener sees every result unchanged, so each must pick out its own
     * requestCode.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        synchronized(resultListeners) {
            resultListeners.forEach {
                it.onActivityResult(activity, requestCode, resultCode, data)
            }
        }
    }

    /**
     * contains uses equals, so a listener equal to one already present is ignored and keeps its
     * first position in the order.
     */
    fun register(listener: ActivityLifeCycleListener) {
        synchronized(lifeCycleListeners) {
            if (!lifeCycleListeners.contains(listener)) {
                lifeCycleListeners.add(listener)
            }
        }
    }

    /**
     * remove drops the first equal entry; removing a listener that was never registered does
     * nothing.
     */
    fun unregister(listener: ActivityLifeCycleListener) {
        synchronized(lifeCycleListeners) {
            lifeCycleListeners.remove(listener)
        }
    }

    /**
     * Same duplicate rule as register, applied to the result list.
     */
    fun registerListener(resultListener: ActivityResultListener) {
        synchronized(resultListeners) {
            if (!resultListeners.contains(resultListener)) {
                resultListeners.add(resultListener)
            }
        }
    }

    /**
     * This overload is chosen by the argument's type, so passing an ActivityResultListener leaves
     * the lifecycle list untouched.
     */
    fun unregister(resultListener: ActivityResultListener) {
        synchronized(resultListeners) {
            resultListeners.remove(resultListener)
        }
    }

    /**
     * Permission result listeners have their own list too; a repeated registration is ignored.
     */
    fun registerPermissionListener(listener: ActivityCompat.OnRequestPermissionsResultCallback) {
        synchronized(permissionListeners) {
            if (!permissionListeners.contains(listener)) {
                permissionListeners.add(listener)
            }
        }
    }

    /**
     * Removing an absent listener leaves the list unchanged.
     */
    fun unregisterPermissionListener(listener: ActivityCompat.OnRequestPermissionsResultCallback) {
        synchronized(permissionListeners) {
            permissionListeners.remove(listener)
        }
    }

    /**
     * An activity hands on each permission request's result here.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The permissions and grantResults arrays go to each listener as the same objects, so a
        // change made by one listener is seen by those after it.
        synchronized(permissionListeners) {
            permissionListeners.forEach {
                it.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
