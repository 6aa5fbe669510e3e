package com.tencent.blackkey.frontend.usecases.playhistory.recent

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The rows of a recent-play tab (the songs, or the albums and folders played) and their load
 * state, which recent_sub_fragment shows while there are no rows.
 */
class RecentLoadViewModel : IListViewModel(0L, ObservableArrayList()) {
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(SongItemCell::class.java, BR.item, R.layout.song_item_cell)
            .map(FolderItem::class.java, BR.item, R.layout.folder_cell)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
}
