/*
 * Describes one row of the cine list. It carries the owning CineViewModel, which of three layouts
 * to inflate and an ignoreOverride flag, and it passes 0 to IItemViewModel.
 */
package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import androidx.annotation.LayoutRes

import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

class CineDirectItemCell(
        val vm: CineViewModel,
        val layout: CineDirectItemCell.Layout,
        @JvmField val ignoreOverride: Boolean
) : IItemViewModel(0) {

    enum class Layout(@LayoutRes val layoutRes: Int) {
        Header(R.layout.cine_fragment_item_header_cell),
        Comment(R.layout.cine_fragment_item_comment_container_cell),
        NextPlay(R.layout.cine_fragment_item_next_play_container_cell),
    }
}
