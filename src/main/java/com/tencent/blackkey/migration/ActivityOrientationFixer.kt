/*
 * Works around fixed orientation requests from see-through activities, on API 26 only.
 * fixOrientation checks the API level first, then asks isTranslucentOrFloating whether the theme
 * is translucent, floating or swipe-to-dismiss, then asks shouldLockOrientation whether the
 * requested orientation is one of the landscape or portrait locks. Only when all of these hold
 * does it clear the orientation through reflection on the activity's private info. Nothing is
 * cached; each call reads the theme and the request afresh.
 */
package com.tencent.blackkey.migration

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Build

object ActivityOrientationFixer {

    private fun resetActivityOrientation(activity: Activity) {
        try {
            // The field is private in Activity, so it is reached by reflection; any failure, such
            // as a missing field, is swallowed and the activity keeps its requested orientation.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field.get(activity) as ActivityInfo
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which leaves the choice of orientation to the
            // system.
            activityInfo.screenOrientation = -1
            field.isAccessible = false
        } catch (e: Exception) {
        }
    }

    /**
     * 是否锁定了竖屏
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun isOrientationLockedBySdk(requestedOrientation: Int): Boolean {
        return when {
            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> true

            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> true
            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> true
            // USER_PORTRAIT is only compared on API 18 and up; e.g. SENSOR_PORTRAIT gives true
            // while UNSPECIFIED gives false.
            Build.VERSION.SDK_INT >= 18 -> requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
            else -> false
        }
    }

    /**
     * 是否真的锁定屏幕方向
     */
    fun shouldLockOrientation(requestedOrientation: Int): Boolean {
        // True for any landscape or portrait lock; e.g. SCREEN_ORIENTATION_SENSOR or UNSPECIFIED
        // gives false.
        return isOrientationLockedByMode(requestedOrientation) || isOrientationLockedBySdk(
                requestedOrientation)
    }

    /**
     * 是否是translucent或者floating的activity
     */
    @SuppressLint("ObsoleteSdkInt")
    fun isTranslucentOrFloating(theme: Resources.Theme?): Boolean {
        if (theme == null) {
            return false
        }
        var isTranslucentOrFloating = false
        val typedArray = theme.obtainStyledAttributes(intArrayOf(
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating))
        var translucentStyled = false
        var floatingStyled = false
        if (typedArray != null) {
            translucentStyled = typedArray.getBoolean(0, false)
            floatingStyled = typedArray.getBoolean(1, false)
            typedArray.recycle()
        }
        var swippedToDismissStyled = false
        // windowSwipeToDismiss is only read on API 20 and up, and only counts when the theme sets
        // it; both typed arrays are recycled after reading.
        if (Build.VERSION.SDK_INT >= 20) {
            val dismissArray = theme.obtainStyledAttributes(intArrayOf(
                    android.R.attr.windowSwipeToDismiss))
            if (dismissArray != null && dismissArray.hasValue(0)) {
                swippedToDismissStyled = dismissArray.getBoolean(0, false)
            }
            dismissArray?.recycle()
        }

        if (translucentStyled || floatingStyled || swippedToDismissStyled) {
            isTranslucentOrFloating = true
        }

        return isTranslucentOrFloating
    }

    /**
     * 是否被禁锢了横屏
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun isOrientationLockedByMode(requestedOrientation: Int): Boolean {
        return when {
            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> true
            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> true
            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> true
            Build.VERSION.SDK_INT >= 18 -> requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            else -> false
        }
    }

    fun fixOrientation(activity: Activity?) {
        // All three checks must pass; on any other API level the activity is left unchanged.
        if (Build.VERSION.SDK_INT == 26 && activity != null && isTranslucentOrFloating(
                        activity.theme)
                && shouldLockOrientation(activity.requestedOrientation)) {
            resetActivityOrientation(activity)
        }
    }

}
