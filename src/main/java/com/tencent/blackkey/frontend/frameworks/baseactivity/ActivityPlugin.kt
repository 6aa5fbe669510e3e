/*
 * Process-wide registry that fans out activity callbacks to listeners. Each of the three listener
 * kinds has its own list, guarded by synchronizing on that list, and the register and unregister
 * calls add to it or remove from it. Activities are expected to forward their lifecycle,
 * activity-result and permission-result events into the matching dispatch methods, which call
 * every registered listener in registration order. Because the init block registers the
 * current-activity tracker first, it runs before any lifecycle listener added later.
 */
package com.tencent.blackkey.frontend.frameworks.baseactivity

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat

object ActivityPlugin {

    interface ActivityResultListener {
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface ActivityLifeCycleListener {
        fun onCreate(activity: Activity)

        fun onResume(activity: Activity)

        fun onStart(activity: Activity)

        fun onPause(activity: Activity)

        fun onStop(activity: Activity)

        fun onDestroy(activity: Activity)
    }

    /**
     * Ordered, duplicate-free lifecycle listeners; all reads and writes happen inside
     * synchronized(lifeCycleListeners).
     */
    private val lifeCycleListeners = ArrayList<ActivityLifeCycleListener>()

    private val resultListeners = ArrayList<ActivityResultListener>()

    private val permissionListeners = ArrayList<ActivityCompat.OnRequestPermissionsResultCallback>()

    private val currentActivityPlugin = CurrentActivityPlugin

    // The current-activity tracker always receives lifecycle events
    init {
        register(currentActivityPlugin)
    }

    /**
     * 注册 Activity 返回结果监听器
     */
    @JvmStatic
    fun registerListener(resultListener: ActivityResultListener) {
        synchronized(resultListeners)
        {
            // Membership is tested with equals, so registering the same listener twice keeps one
            // entry and it is called once per event.
            if (!resultListeners.contains(resultListener)) {
                resultListeners.add(resultListener)
            }
        }
    }

    /**
     * 注册 Activity 获取权限回调
     */
    @JvmStatic
    fun registerListener(permissionListener: ActivityCompat.OnRequestPermissionsResultCallback) {
        synchronized(permissionListeners) {
            if (!permissionListeners.contains(permissionListener)) {
                permissionListeners.add(permissionListener)
            }
        }
    }

    /**
     * 注销 Activity 返回结果监听器
     */
    @JvmStatic
    fun unregister(resultListener: ActivityResultListener) {
        synchronized(resultListeners)
        {
            // remove drops only the first equal entry, and removing a listener that was never
            // registered does nothing.
            resultListeners.remove(resultListener)
        }
    }

    /**
     * 注销 Activity 获取权限回调
     */
    @JvmStatic
    fun unregister(permissionListener: ActivityCompat.OnRequestPermissionsResultCallback) {
        synchronized(permissionListeners) {
            permissionListeners.remove(permissionListener)
        }
    }

    /**
     * 注册 Activity 生命周期监听器
     */
    @JvmStatic
    fun register(listener: ActivityLifeCycleListener) {
        synchronized(lifeCycleListeners) {
            if (!lifeCycleListeners.contains(listener)) {
                lifeCycleListeners.add(listener)
            }
        }
    }

    /**
     * 注销 Activity 生命周期监听器
     */
    @JvmStatic
    fun unregister(listener: ActivityLifeCycleListener) {
        synchronized(lifeCycleListeners) {
            lifeCycleListeners.remove(listener)
        }
    }

    /**
     * 获取Activity的返回结果
     */
    @JvmStatic
    internal fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // The lock is held for the whole loop, so a register or unregister from another thread
        // waits until every listener has been called.
        synchronized(resultListeners) {
            for (listener in resultListeners)
            {
                // A listener that throws stops the loop, so listeners after it miss this result.
                listener.onActivityResult(activity, requestCode, resultCode, data)
            }
        }
    }

    /**
     * 权限申请回调
     */
    @JvmStatic
    internal fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        synchronized(permissionListeners) {
            for (listener in permissionListeners)
            {
                // The same requestCode, permissions and grantResults arrays are passed to every
                // listener, in registration order.
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * The lifecycle dispatchers below share one lock and list; each forwards a single event to
     * every lifecycle listener, the current-activity tracker included unless it was unregistered.
     */
    @JvmStatic
    fun onCreate(activity: Activity) {
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onCreate(activity)
            }
        }
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onResume(activity)
            }
        }
    }

    @JvmStatic
    fun onStart(activity: Activity) {
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onStart(activity)
            }
        }
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onPause(activity)
            }
        }
    }

    @JvmStatic
    fun onStop(activity: Activity) {
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onStop(activity)
            }
        }
    }

    @JvmStatic
    fun onDestroy(activity: Activity) {
        // Dispatching onDestroy removes no listener; registrations outlive the activity and last
        // until unregister is called.
        synchronized(lifeCycleListeners) {
            for (listener in lifeCycleListeners) {
                listener.onDestroy(activity)
            }
        }
    }
}
