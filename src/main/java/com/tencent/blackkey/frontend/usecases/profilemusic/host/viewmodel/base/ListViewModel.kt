package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.utils.cell.playTappedSong
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * A list of the profile music page (songs, folders, albums, videos, video lists), each row bound
 * to its layout. A tap on a song plays the list's songs from it.
 */
class ListViewModel : IListViewModel(0L, ObservableArrayList()) {
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(SongItemCell::class.java, BR.item, R.layout.song_item_cell)
            // a subclass of FolderItem: mapped before it, as the first class the row is an instance of binds it
            .map(FavorWatchListItem::class.java, BR.item, R.layout.favor_watch_list_cell)
            .map(FolderItem::class.java, BR.item, R.layout.folder_cell)
            .map(FavorVideoItem::class.java, BR.item, R.layout.favor_video_cell)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    init {
        // a tap on a song plays the list's songs from it, as the detail pages' rows play
        rootOperationDelegation = playTappedSong
    }
}
