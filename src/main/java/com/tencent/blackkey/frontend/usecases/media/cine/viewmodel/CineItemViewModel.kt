package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import android.view.View
import com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/** One MV of the cine page's next-play list; a click plays it. */
class CineItemViewModel(
    private val vm: CineViewModel,
    private val index: Int,
    val mvDetail: MvDetailInfo
) : IItemViewModel(mvDetail.id) {

    override fun onOperation(view: View, operation: Int): Boolean {
        vm.play(index)
        vm.hideNextPlayList()
        return true
    }
}
