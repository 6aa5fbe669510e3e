/*
 * Unlocks an activity's orientation on API level 26 only. It does so when the activity's theme is
 * translucent, floating or swipe-to-dismiss and the requested orientation is a fixed portrait or
 * landscape value. The fix uses reflection on the Activity's private mActivityInfo field and sets
 * its screenOrientation to SCREEN_ORIENTATION_UNSPECIFIED. Callers invoke
 * onCreateFixOrientationIfNeeded during activity creation; the other members only serve that
 * check.
 */
package com.tencent.blackkey.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Build

/**
 *  Theme配置为透明或者悬浮，同时手动固定了设备方向时，在 Android 8.0 上取消固定的方向
 */
object TranslucentThemeOrientationFixUtil {

    /**
     * A null activity or any other SDK level returns without touching the activity.
     */
    fun onCreateFixOrientationIfNeeded(activity: Activity?) {
        if (Build.VERSION.SDK_INT == 26 && activity != null) {
            // 只修复 Android 8.0
            if (activity.theme.isTranslucentOrFloating()) {
                if (activity.requestedOrientation.isFixedOrientation) {
                    fixOrientation(activity)
                }
            }
        }
    }

    private fun fixOrientation(activity: Activity) {
        try {
            // Changing the ActivityInfo object in place alters the orientation the activity
            // reports. Any reflection failure, or a field that is not an ActivityInfo, is caught,
            // and the activity is left as it was.
            val f_mActivityInfo = Activity::class.java.getDeclaredField("mActivityInfo")
            f_mActivityInfo.isAccessible = true
            val o = f_mActivityInfo.get(activity)
            (o as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            f_mActivityInfo.isAccessible = false
        } catch (e: Exception) { // abort
        }
    }

    /**
     * Any orientation outside the listed landscape and portrait constants, such as unspecified,
     * sensor or behind, is not fixed.
     */
    val Int.isFixedOrientation: Boolean
        get() = isFixedOrientationLandscape(this) || isFixedOrientationPortrait(this)

    @SuppressLint("ObsoleteSdkInt")
    private fun isFixedOrientationLandscape(orientation: Int): Boolean {
        // The user-landscape and user-portrait constants only count from API 18 (JELLY_BEAN_MR2)
        // onward.
        return (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE))
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun isFixedOrientationPortrait(orientation: Int): Boolean {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT)
    }


    /**
     * 判断当前Activity主题中是否配置了透明或悬浮属性
     */
    @SuppressLint("ObsoleteSdkInt")
    fun Resources.Theme?.isTranslucentOrFloating(): Boolean {
        if (this == null) {
            return false
        }

        var isTranslucentOrFloating = false
        // Both attributes are read in one typed array at indexes 0 and 1; a missing attribute
        // reads as false, and the array is recycled once read.
        this.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating)).also {
            isTranslucentOrFloating = if (it != null) {
                val translucent = it.getBoolean(0, false)
                val floating = it.getBoolean(1, false)
                it.recycle()
                translucent || floating
            } else {
                false
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Swipe-to-dismiss exists only from API 20 (KITKAT_WATCH) and is counted only when the
            // theme sets it explicitly.
            this.obtainStyledAttributes(intArrayOf(android.R.attr.windowSwipeToDismiss))?.also {
                if (it.hasValue(0)) {
                    val swipeToDismiss = it.getBoolean(0, false)
                    isTranslucentOrFloating = isTranslucentOrFloating || swipeToDismiss
                }
                it.recycle()
            }
        }

        return isTranslucentOrFloating
    }
}
