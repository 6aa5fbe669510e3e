/*
 * Holds the rows of the import-failed dialog as one vertical list. Only SongItemData is mapped, to
 * the plain song layout, so a row of any other class has no layout here.
 * ImportFailedSongsViewModel fills it once, when that model is made.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemData
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The songs an import could not match, one plain row each (name and singer).
 */
class FailedSongsListModel : IListViewModel(0L, ObservableArrayList()) {
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>().map(SongItemData::class.java, BR.item, R.layout.simple_song_item_cell)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
}
