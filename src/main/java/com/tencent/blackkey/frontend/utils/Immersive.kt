/*
 * Lays activity content out behind the status bar, and also behind the navigation bar above API
 * 28, with a transparent status bar. It also sets and clears the status bar's fullscreen flag.
 * Errors in immersiveExceptStatusBar are logged, not thrown. canHideStatusBar returns true for
 * every activity, so showStatusBar and hideStatusBar always apply.
 */
package com.tencent.blackkey.frontend.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.tencent.blackkey.component.logger.L

@Suppress("DEPRECATION")
object Immersive {
    private fun canHideStatusBar(activity: Activity): Boolean = true

    fun immersiveExceptStatusBar(activity: Activity) {
        try {
            val window = activity.window
            // The translucent status flag is cleared on every device except HUAWEI devices below
            // API 23 that are not a Nexus 6P.
            if (!"HUAWEI".equals(Build.MANUFACTURER, ignoreCase = true) ||
                    Build.VERSION.SDK_INT >= 23 || "Nexus 6P".equals(Build.MODEL, ignoreCase = true)) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            //设置 Flag
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            if (Build.VERSION.SDK_INT > 28) {
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            }
            // statusBarColor takes effect only with DRAWS_SYSTEM_BAR_BACKGROUNDS set, and the
            // color 0 makes the bar fully transparent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = 0
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // 适配刘海屏
            if (Build.VERSION.SDK_INT >= 28) {
                val layoutParams = window.attributes
                // Lets content extend into the cutout area on the short edges of the screen.
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = layoutParams
            }
        } catch (t : Throwable) {
            L.e("immersive", "makeActivityImmersive", t)
        }
    }

    fun showStatusBar(activity: Activity) {
        if (!canHideStatusBar(activity)) {
            return
        }
        val window = activity.window
        // Clears only SYSTEM_UI_FLAG_FULLSCREEN, so the layout flags set by
        // immersiveExceptStatusBar stay in place.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
    }

    fun hideStatusBar(activity: Activity) {
        if (!canHideStatusBar(activity)) {
            return
        }
        val window = activity.window
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}
