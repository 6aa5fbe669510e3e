/*
 * Scales sizes by the screen width divided by 375. Call initScreen before any dpM use, or every
 * result is zero.
 */
package com.tencent.blackkey.frontend.base

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

var screenScaleFactor: Float = 0f


val Int.dpM: Int
    get() = (screenScaleFactor * this).toInt()


val Float.dpM: Float
    get() = screenScaleFactor * this


fun initScreen(context: Context) {
    val dm = DisplayMetrics()
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getMetrics(dm)
    // A 750-pixel-wide screen gives 2.0, so 10.dpM is 20.
    screenScaleFactor = dm.widthPixels / 375F
}
