/*
 * Gives an aggregation list page its columns and its list. Subclasses fill loadState, which is
 * both the list of cells and the holder of its loading state, and may set spanCount. The grid
 * takes its column count from spanCount at the moment its layout manager is created.
 */
package com.tencent.blackkey.frontend.usecases.home.aggregation.list.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IPaging
import com.tencent.blackkey.frontend.usecases.home.common.AlbumCellItem
import com.tencent.blackkey.frontend.usecases.home.common.LoadStateViewModel
import com.tencent.blackkey.frontend.usecases.home.common.MusicListCellViewModel
import com.tencent.blackkey.frontend.usecases.home.common.VideoListItem
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * An aggregation list page of the home page (home_aggregation_list_activity): its music lists,
 * albums or video lists with their loading state in [loadState], laid out [spanCount] to a row,
 * a page at a time.
 */
abstract class AggregationListViewModel(application: Application) : BkViewModel(application), IPaging {

    /**
     * Columns per row; it starts at 1, so a page with no cells yet lays out as one column.
     */
    @JvmField
    val spanCount = MutableLiveData<Int>(1)

    @JvmField
    val loadState: LoadStateViewModel = object : LoadStateViewModel(0L) {
        // Rows are matched by class, each kind of cell to its own layout.
        override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
                OnItemBindClass<ICell>()
                        .map(MusicListCellViewModel::class.java, BR.item, R.layout.home_content_list_cell_music_list)
                        .map(AlbumCellItem::class.java, BR.item, R.layout.home_content_list_cell_album_item)
                        .map(VideoListItem::class.java, BR.item, R.layout.home_aggregation_list_cell_videolist)
        )
        // If spanCount holds null, the grid falls back to one column.
        override val layoutManager = LayoutManagers.LayoutManagerFactory { GridLayoutManager(it.context, spanCount.value ?: 1) }
    }
}
