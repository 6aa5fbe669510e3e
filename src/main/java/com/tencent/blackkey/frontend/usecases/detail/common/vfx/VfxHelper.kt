package com.tencent.blackkey.frontend.usecases.detail.common.vfx

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar

/**
 * Colours a toolbar's icons (navigation, overflow and menu items) so they stay readable on the
 * background behind the toolbar.
 */
object VfxHelper {

    fun tintToolbar(toolbar: Toolbar, @ColorInt color: Int) {
        val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon?.mutate()?.colorFilter = filter
        toolbar.overflowIcon?.mutate()?.colorFilter = filter
        val menu = toolbar.menu
        for (i in 0 until menu.size()) {
            menu.getItem(i).icon?.mutate()?.colorFilter = filter
        }
    }
}
