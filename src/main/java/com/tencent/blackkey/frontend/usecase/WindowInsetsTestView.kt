/*
 * Reads the window insets delivered to this view and publishes them to WindowInsetsMonitor: the
 * top inset as the status bar height and the bottom inset as the navigation bar height. When the
 * stored navigation bar height changes, the mini bar bottom offset is applied again so it is
 * placed against the new value.
 */
package com.tencent.blackkey.frontend.usecase

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import com.tencent.blackkey.event.host.WindowInsetsMonitor
import com.tencent.blackkey.bridge.ui.SetMiniBarExecutor
import com.tencent.blackkey.frontend.utils.DisplayUtils

class WindowInsetsTestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        var statusBarHeight = insets.systemWindowInsetTop
        // A zero top inset falls back to the platform status_bar_height dimension; if that
        // resource is not found (id 0), the height stays 0.
        if (statusBarHeight == 0) {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }
        WindowInsetsMonitor.statusBarHeight = statusBarHeight
        // Only bottom insets under an eighth of the screen height that differ from the stored
        // value are taken; on a 2400 px tall screen, a bottom inset of 300 px or more is ignored.
        if (insets.systemWindowInsetBottom < DisplayUtils.getScreenHeight() / 8 && WindowInsetsMonitor.navigationBarHeight != insets.systemWindowInsetBottom) {
            WindowInsetsMonitor.navigationBarHeight = insets.systemWindowInsetBottom
            // re-apply the current bottom value after the inset change
            SetMiniBarExecutor.setMiniBarBottom(SetMiniBarExecutor.bottomPx)
        }
        return super.onApplyWindowInsets(insets)
    }
}
