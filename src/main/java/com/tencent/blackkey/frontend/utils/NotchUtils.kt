package com.tencent.blackkey.frontend.utils

import android.content.Context
import android.content.res.Resources

/**
 * The notch and status bar heights the screens lay out around, from NotchScreenAdapter's
 * detection. A screen without a notch has a notch height of 0.
 */
object NotchUtils {

    @JvmStatic
    fun hasNotch(context: Context): Boolean = NotchScreenAdapter.hasNotch(context)

    /** The notch is as high as the status bar it sits in. */
    @JvmStatic
    fun getNotchHeight(context: Context): Int = if (hasNotch(context)) statusBarHeight(context) else 0

    @JvmStatic
    fun statusBarHeight(context: Context): Int = NotchScreenAdapter.getStatusBarHeight(context)

    /** The status bar height of the system's own resources, for callers without a context. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** The top system window inset: the status bar, which a notch lies within. */
    @JvmStatic
    fun getSystemWindowTopInset(context: Context): Int = statusBarHeight(context)
}
