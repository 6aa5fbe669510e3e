/*
 * Holds one list of search results and decides what a tap on a row does. Rows of the five classes
 * mapped in itemBinding are shown. The operation delegate set in init first offers every operation
 * to playTappedSong, and only when that does not take it does it handle operation 99 by the row's
 * class.
 */
package com.tencent.blackkey.frontend.usecases.search.viewmodel

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.media.video.MvType
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJump
import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJumpLauncher
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel
import com.tencent.blackkey.frontend.usecases.media.cine.CineActivity
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.utils.cell.playTappedSong
import com.tencent.portal.Portal
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The list of one kind of search results (search_content_list_container): its rows, each bound to
 * its cell's layout, and its load state. A tap on a song plays the list's songs from it, on an album,
 * artist or music list opens its page, on a video the video page.
 */
class SearchContentListViewModel : IListViewModel(0L, ObservableArrayList()) {
    /**
     * Each row class is bound to its own layout under BR.item, so a new kind of result row needs
     * an entry here.
     */
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(SongItemCell::class.java, BR.item, R.layout.song_item_cell)
            .map(AlbumItemViewModel::class.java, BR.item, R.layout.search_content_list_cell_album)
            .map(ArtistItemViewModel::class.java, BR.item, R.layout.search_content_list_cell_artist)
            .map(MusicListItemViewModel::class.java, BR.item, R.layout.search_content_list_cell_music_list)
            .map(VideoCellViewModel::class.java, BR.item, R.layout.search_content_list_cell_video)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    init {
        // Because && binds tighter than ||, this reads as playTappedSong(...) || (operation == 99
        // && when ...), and true means the operation was taken. For 99, a DetailJump row such as
        // an album, artist or music list opens its detail page. A VideoCellViewModel opens the
        // cine page in a new session whose key list holds only that video's key, built from its id
        // and the QQ type. Other rows give false.
        rootOperationDelegation = { root, view, operation, item ->
            playTappedSong(root, view, operation, item) || operation == 99 && when (item) {
                is DetailJump -> DetailJumpLauncher.launch(item, view).let { true }
                is VideoCellViewModel -> Portal.from(view.context).url("portal://blackkey/cine").param(CineActivity.ARG_ACTION, CineActivity.NEW_SESSION)
                    .param(CineActivity.ARG_KEY_LIST, longArrayOf(MvInfo.key(item.id, MvType.QQ.value))).go().let { true }
                else -> false
            }
        }
    }
}
