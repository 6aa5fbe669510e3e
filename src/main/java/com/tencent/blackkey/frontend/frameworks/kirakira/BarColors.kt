package com.tencent.blackkey.frontend.frameworks.kirakira

import android.app.Activity
import android.os.Build
import android.view.View

/** The status bar's icons for a theme: dark icons over the light theme, light over the dark. */
class StatusBarColor {
    fun apply(activity: Activity, theme: KiraKiraManager.Theme) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        decor.systemUiVisibility = when (theme) {
            KiraKiraManager.Theme.Light -> decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            KiraKiraManager.Theme.Dark -> decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

/** The navigation bar's colour for a theme; [KiraKiraManager] sets it from the theme's primary colour. */
class NavigationBarColor
