package com.tencent.blackkey.frontend.usecases.local.cells

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The "downloading" row above the local list: how many songs and MVs are still downloading. It
 * shows only while one is.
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
}
