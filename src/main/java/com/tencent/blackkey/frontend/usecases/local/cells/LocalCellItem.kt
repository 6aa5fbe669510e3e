package com.tencent.blackkey.frontend.usecases.local.cells

import android.view.View
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.portal.Portal

/**
 * The "downloading" row above the local list: how many songs and MVs are still downloading. It
 * shows only while one is; a tap opens the downloading page.
 */
class LocalCellItem : IItemViewModel() {
    @JvmField
    var songCount: Int = 0

    @JvmField
    var mvCount: Int = 0

    fun update(songs: Int, mvs: Int) {
        songCount = songs
        mvCount = mvs
        visible = songs + mvs > 0
        notifyChange()
    }

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation == 99) {
            Portal.from(view.context).url("portal://blackkey/download").go()
            return true
        }
        return super.onOperation(view, operation)
    }
}
