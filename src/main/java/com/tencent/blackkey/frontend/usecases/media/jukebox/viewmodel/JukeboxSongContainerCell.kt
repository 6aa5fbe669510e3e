/*
 * Drives a horizontal, non-reversed list whose items are drawn with the jukebox cover cell layout
 * and start out empty. The listener given to the constructor is bound to every item as an extra,
 * so each item's layout can report taps through onItemClick.
 */
package com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

@Suppress("MemberVisibilityCanBePrivate")
class JukeboxSongContainerCell(listener: OnItemClickListener)
    : IListViewModel(0, ObservableArrayList()) {

    override val itemBinding: ItemBinding<ICell> =
        ItemBinding.of<ICell>(BR.viewModel, R.layout.jukebox_cover_cell_item)
                .bindExtra(BR.listener, listener)

    override val layoutManager = LayoutManagers.linear(LinearLayoutManager.HORIZONTAL, false)

    interface OnItemClickListener {
        fun onItemClick(item: JukeboxSongItemCell)
    }
}
