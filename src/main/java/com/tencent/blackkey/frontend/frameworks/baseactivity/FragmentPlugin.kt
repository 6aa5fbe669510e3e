package com.tencent.blackkey.frontend.frameworks.baseactivity

import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.tencent.blackkey.component.logging.Logger
import java.util.ArrayList

/**
 * Fans out a fragment's lifecycle, activity-result and permission callbacks to its listeners. Each
 * list is guarded by its own monitor, so work on one list never waits on another.
 */
class FragmentPlugin {

    private val TAG = "FragmentPlugin"

    private val lifeCycleListeners = ArrayList<FragmentLifeCycleListener>()
    private val resultListeners = ArrayList<ActivityResultListener>()
    private val permissionListeners = ArrayList<ActivityCompat.OnRequestPermissionsResultCallback>()
    private fun registerResultListener(resultListener: ActivityResultListener) {
        synchronized(resultListeners) {
            // Duplicates are judged by equals(), so registering the same listener twice still
            // gives one callback per event.
            if (!resultListeners.contains(resultListener)) {
                resultListeners.add(resultListener)
            }
        }
    }

    private fun registerPermissionListener(permissionListener: ActivityCompat.OnRequestPermissionsResultCallback) {
        synchronized(permissionListeners) {
            if (!permissionListeners.contains(permissionListener)) {
                permissionListeners.add(permissionListener)
            }
        }
    }

    private fun unregisterResultListener(resultListener: ActivityResultListener) {
        synchronized(resultListeners) {
            resultListeners.remove(resultListener)
        }
    }

    private fun unregisterPermissionListener(permissionListener: ActivityCompat.OnRequestPermissionsResultCallback) {
        synchronized(permissionListeners) {
            permissionListeners.remove(permissionListener)
        }
    }

    fun register(listener: FragmentLifeCycleListener) {
        synchronized(lifeCycleListeners) {
            // Duplicates are judged by equals(), so a repeated register is ignored and the
            // listener is notified once per event.
            if (!lifeCycleListeners.contains(listener)) {
                lifeCycleListeners.add(listener)
            }
        }
    }

    fun unregister(listener: FragmentLifeCycleListener) {
        // Removing a listener that was never registered leaves the list unchanged.
        synchronized(lifeCycleListeners) { lifeCycleListeners.remove(listener) }
    }

    /**
     * Propagates an activity result to the registered result listeners.
     *
     * @param requestCode The integer request code originally supplied to
     * startActivityForResult(), allowing you to identify who this
     * result came from.
     * @param resultCode The integer result code returned by the child activity
     * through its setResult().
     * @param data An Intent, which can return result data to the caller
     * (various data can be attached to Intent "extras").
     */
    private fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        synchronized(resultListeners) {
            for (listener in resultListeners) {
                listener.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Propagates a permission request result to the registered permission listeners.
     *
     * @param requestCode The request code passed in [ ][ActivityCompat.requestPermissions].
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     * which is either [PackageManager.PERMISSION_GRANTED]
     * or [PackageManager.PERMISSION_DENIED]. Never null.
     */
    private fun dispatchRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        synchronized(permissionListeners) {
            for (permissionListener in permissionListeners) {
                permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    fun onCreate(activity: Fragment) {
        // The log line is written before any listener runs, so it appears even when no listener is
        // registered.
        Logger.i(TAG, "[onCreate] fragment=" + activity.javaClass.simpleName)
        synchronized(lifeCycleListeners) {
            // Listeners are called in registration order while the list's lock is held, so a
            // register or unregister from another thread waits until the loop ends. A listener
            // that registers or unregisters on this same thread during the loop re-enters the lock
            // and changes the list being iterated, which ArrayList reports with
            // ConcurrentModificationException.
            for (listener in lifeCycleListeners) {
                listener.onCreate(activity)
            }
        }
    }

    fun onResume(activity: Fragment) {
        Logger.i(TAG, "[onResume] fragment=" + activity.javaClass.simpleName)
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onResume(activity)
            }
        }
    }

    fun onStart(activity: Fragment) {
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onStart(activity)
            }
        }
    }

    fun onPause(activity: Fragment) {
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onPause(activity)
            }
        }
    }

    fun onStop(activity: Fragment) {
        Logger.i(TAG, "[onStop] fragment=" + activity.javaClass.simpleName)
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onStop(activity)
            }
        }
    }

    fun onDestroy(activity: Fragment) {
        Logger.i(TAG, "[onDestroy] fragment=" + activity.javaClass.simpleName)
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onDestroy(activity)
            }
        }
    }

    /**
     * Each list is cleared under its own lock, one after another, so the three clears are not one
     * atomic step. A dispatch on another thread can still run against a list that has not been
     * cleared yet.
     */
    fun dispose() {
        synchronized(lifeCycleListeners) {
            lifeCycleListeners.clear()
        }
        synchronized(resultListeners) {
            resultListeners.clear()
        }
        synchronized(permissionListeners) {
            permissionListeners.clear()
        }
    }

    interface ActivityResultListener {

        /**
         * @param requestCode The integer request code originally supplied to
         * startActivityForResult(), allowing you to identify who this
         * result came from.
         * @param resultCode The integer result code returned by the child activity
         * through its setResult().
         * @param data An Intent, which can return result data to the caller
         * (various data can be attached to Intent "extras").
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * Calls arrive in whatever order the host forwards them; this plugin neither reorders them nor
     * checks lifecycle order.
     */
    interface FragmentLifeCycleListener {
        fun onCreate(fragment: Fragment)
        fun onResume(fragment: Fragment)
        fun onStart(fragment: Fragment)
        fun onPause(fragment: Fragment)
        fun onStop(fragment: Fragment)
        fun onDestroy(fragment: Fragment)
    }
}
