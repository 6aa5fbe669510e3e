package com.tencent.blackkey.frontend.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Screen size and density of the running display. DisplayEnvLifecycle (or MainActivity) hands it
 * the context at start; before that the system's metrics answer.
 */
object DisplayUtils {
    private var metrics: DisplayMetrics? = null

    private val displayMetrics: DisplayMetrics
        get() = metrics ?: Resources.getSystem().displayMetrics

    @JvmStatic
    fun initialize(context: Context) {
        metrics = context.applicationContext.resources.displayMetrics
    }

    @JvmStatic
    fun init(context: Context) = initialize(context)

    @JvmStatic
    fun dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)

    @JvmStatic
    fun getScreenWidth(): Int = displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = displayMetrics.heightPixels

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    @JvmStatic
    fun screenHeight(): Int = getScreenHeight()

    /** Width by height in pixels, as the user agent reports it. */
    @JvmStatic
    fun getScreenPixel(): String = "${getScreenWidth()}*${getScreenHeight()}"
}

/** The same display environment under the name DisplayEnvExt and the route code use. */
typealias DisplayEnv = DisplayUtils
