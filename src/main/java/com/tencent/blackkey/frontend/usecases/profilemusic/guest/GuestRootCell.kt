package com.tencent.blackkey.frontend.usecases.profilemusic.guest

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorWatchListItem
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.utils.cell.playTappedSong
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The list of another user's music page (guest_list_fragment): songs, folders, albums, video
 * lists or videos, each row bound to the layout the host's page uses for it. A tap on a song plays
 * the list's songs from it.
 */
class GuestRootCell : IListViewModel(0L, ObservableArrayList()) {
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(SongItemCell::class.java, BR.item, R.layout.song_item_cell)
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
