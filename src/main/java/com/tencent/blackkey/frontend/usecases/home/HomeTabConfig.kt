package com.tencent.blackkey.frontend.usecases.home

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

/**
 * Which page of the home pager (HomePagerAdapter: 0 the jukebox, 1 the discovery list) shows
 * first when the home page is not opened straight onto the jukebox.
 */
class HomeTabConfig : IManager {

    fun startPageIndex(): Int = DISCOVERY_PAGE

    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
    }

    companion object {
        const val DISCOVERY_PAGE = 1
    }
}
