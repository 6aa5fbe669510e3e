package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

/**
 * The cine page's next-play list (the list under the video, cine_next_play_video_cell): one
 * [CineItemViewModel] per MV of the page, the playing one selected.
 */
class CineBlurState(private val vm: CineViewModel) : IListViewModel(0) {

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    override val itemBinding: ItemBinding<ICell> = ItemBinding.of { binding, _, item ->
        // 55: the variable id cine_next_play_video_cell's binding gives mvDetail.
        binding.set(BR.item, R.layout.cine_next_play_video_cell)
            .bindExtra(MV_DETAIL, (item as CineItemViewModel).mvDetail)
    }

    fun update(list: List<MvDetailInfo>) {
        replace(list.mapIndexed { i, mv -> CineItemViewModel(vm, i, mv) })
    }

    fun select(index: Int) {
        forEachIndexed { i, cell -> cell.selected = i == index }
    }

    companion object {
        private const val MV_DETAIL = 55
    }
}
