package com.tencent.blackkey

/**
 * The view ids that the tab host pages (favourites, a guest's folders and watch list) look up in
 * layout/common_tab_layout_activity, under the two names their callers use.
 */
object AppIds {
    object ViewId {
        val toolbar = R.id.toolbar
        val tabLayout = R.id.tabLayout
        val viewPager = R.id.viewPager
    }

    object id {
        val toolbar = ViewId.toolbar
        val viewPager = ViewId.viewPager
    }
}
