package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.cell.adapter.CellViewHolderFactory
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

/**
 * The root list of a music list's detail page: its rows get the cell view holders that let the
 * songs be dragged and swiped.
 */
open class MusicListRootCell(id: Long) : DetailRootCell(id) {
    override val viewHolderFactory: BindingRecyclerViewAdapter.ViewHolderFactory? = CellViewHolderFactory()
}
