/*
 * Toggles the light-status-bar flag on the window's decor view, so status bar icons draw dark or
 * light; both calls do nothing below API 23.
 */
package com.tencent.blackkey.utils

import android.app.Activity
import android.os.Build
import android.view.View

fun Activity.setStatusBarForegroundToDark() {
    if (Build.VERSION.SDK_INT >= 23) {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

fun Activity.setStatusBarForegroundToLight() {
    if (Build.VERSION.SDK_INT >= 23) {
        // Clears just that one bit and keeps every other visibility flag.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
