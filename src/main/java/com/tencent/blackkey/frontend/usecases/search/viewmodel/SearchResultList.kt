/*
 * Holds the search page's rows in an observable list that starts empty under id 0, and binds each
 * song cell to its row layout in a vertical list.
 */
package com.tencent.blackkey.frontend.usecases.search.viewmodel

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The rows of the search page (its binding's rootCell): the songs found, each bound to its layout.
 */
class SearchResultList : IListViewModel(0L, ObservableArrayList()) {
    /**
     * Rows are matched by their class, and only SongItemCell has a layout here, which receives the
     * cell through the item variable.
     */
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(SongItemCell::class.java, BR.item, R.layout.song_item_cell)
    )
    /**
     * The rows are stacked one under another.
     */
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
}
