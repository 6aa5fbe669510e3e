/*
 * Base activity that forwards each lifecycle callback, activity result and permission result to
 * shared dispatchers, and plays the page transition chosen by the launching intent when it
 * finishes. It also keeps the total time spent resumed: onResume stamps a start time, onPause adds
 * the elapsed span to a running sum, and resumeDuration adds the live span while resumed. On API
 * 26 it drops orientation requests that ActivityOrientationFixer reports as locking when the theme
 * is translucent or floating.
 */
package com.tencent.blackkey.frontend.usecase.container

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityLifecycleDispatcher
import com.tencent.blackkey.backend.route.RouteAnimation
import com.tencent.blackkey.permission.PermissionHelper
import com.tencent.blackkey.migration.ActivityOrientationFixer

open class DefaultNativeActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra holding a RouteAnimation api value; onCreate reads it, and
         * RouteAnimation.DEFAULT is used when it is absent.
         */
        const val KEY_PAGE_TRANSITION = "key_page_transition"
    }

    private var pageTransition = RouteAnimation.DEFAULT
    /**
     * -1 means not currently resumed; onResume sets it and onPause resets it.
     */
    private var resumeStartTime: Long = -1
    private var accumulatedResumeTime: Long = 0

    /**
     * Protected so subclasses can replace or empty the exit animation; it uses the exit pair of
     * the transition read in onCreate.
     */
    protected open fun applyExitTransition() {
        overridePendingTransition(pageTransition.exitEnter, pageTransition.exitExit)
    }

    override fun finish() {
        super.finish()

        // Runs after super.finish() so the overridden pending transition applies to this
        // activity's exit.
        applyExitTransition()
    }

    /**
     * Example: resumed for 500 ms then paused, then resumed again 200 ms ago, gives 500 + 200 =
     * 700 ms; while paused only the 500 ms total is returned.
     */
    val resumeDuration: Long
        get() {
            val currentElapsedTime = SystemClock.uptimeMillis()
            if (resumeStartTime == -1L) {
                return accumulatedResumeTime
            }
            return currentElapsedTime - resumeStartTime + accumulatedResumeTime
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityLifecycleDispatcher.dispatchActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation fix runs before super.onCreate.
        ActivityOrientationFixer.fixOrientation(this)
        super.onCreate(savedInstanceState)
        ActivityLifecycleDispatcher.dispatchActivityCreated(this)

        // Set after super.onCreate, so pageTransition is DEFAULT until this runs.
        pageTransition = RouteAnimation.fromApiValue(
            intent.getIntExtra(
                KEY_PAGE_TRANSITION,
                RouteAnimation.DEFAULT.apiValue
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityLifecycleDispatcher.dispatchActivityDestroyed(this)
    }

    override fun onPause() {
        super.onPause()

        ActivityLifecycleDispatcher.dispatchActivityPaused(this)
        // Adds the span of this resume to the stored total.
        accumulatedResumeTime += SystemClock.uptimeMillis() - resumeStartTime
        // Reset so resumeDuration stops counting the live span until the next onResume.
        resumeStartTime = -1L
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.handleRequestResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        ActivityLifecycleDispatcher.dispatchActivityResumed(this)
        resumeStartTime = SystemClock.uptimeMillis()
    }

    override fun onStart() {
        super.onStart()
        ActivityLifecycleDispatcher.dispatchActivityStarted(this)
    }

    override fun onStop() {
        super.onStop()
        ActivityLifecycleDispatcher.dispatchActivityStopped(this)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Applies only on API 26; other versions always reach super.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
            && ActivityOrientationFixer.isTranslucentOrFloating(theme)
            && ActivityOrientationFixer.shouldLockOrientation(requestedOrientation)) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }
}
