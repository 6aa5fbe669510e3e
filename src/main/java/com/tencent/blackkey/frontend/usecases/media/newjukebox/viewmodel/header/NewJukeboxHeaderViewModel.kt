package com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.header

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.component.song.SongHandle
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

/**
 * The head of the jukebox's play list (new_jukebox_play_list_header): the song the list was
 * opened from, its cover, name and singers, over a row of its actions.
 */
class NewJukeboxHeaderViewModel : IListViewModel(0, ObservableArrayList()) {

    @JvmField
    var songInfo: SongHandle? = null

    override val itemBinding: ItemBinding<ICell> =
        ItemBinding.of<ICell>(BR.item, R.layout.new_jukebox_play_list_action_cell)

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear(RecyclerView.HORIZONTAL, false)

    fun show(song: SongHandle) {
        songInfo = song
        notifyChange()
    }
}
