package com.tencent.blackkey.frontend.usecases.detail

import android.app.Activity
import androidx.annotation.MenuRes

/**
 * The options menu a detail page shows: its menu resource and the handler that gets the chosen
 * item first (true when it handled it).
 */
class MenuHandlerEvent(
        @MenuRes val resId: Int,
        val menuItemHandler: ((Int, Activity) -> Boolean)?
)
