package com.tencent.blackkey.frontend.utils

import com.google.android.material.appbar.AppBarLayout

/**
 * Runs an action when a collapsing app bar has collapsed all the way (the toolbar is all that
 * shows), for what the collapsing toolbar itself does not restyle.
 */
object CollapseToolbarWorkaround {
    @JvmStatic
    fun register(appBar: AppBarLayout, onCollapsed: () -> Unit) {
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            if (layout.totalScrollRange > 0 && layout.totalScrollRange + verticalOffset == 0) {
                onCollapsed()
            }
        })
    }
}
