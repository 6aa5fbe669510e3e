/*
 * Backs both lists of the local media page (the media and the search results) with a linear list
 * whose rows pick their layout by class, each bound to the layout's item variable.
 */
package com.tencent.blackkey.frontend.usecases.local.cells

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * A list of local media rows: songs and videos, each bound to its row layout.
 */
class LocalMediaCellList : IListViewModel(0L, ObservableArrayList()) {
    /**
     * Song rows use the shared song_item_cell layout, and video files use the raw video row
     * layout.
     */
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(LocalSongItemCell::class.java, BR.item, R.layout.song_item_cell)
            .map(LocalVideoCellModel::class.java, BR.item, R.layout.local_media_content_list_cell_video_raw)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
}
