package com.tencent.blackkey.frontend.usecases.detail.list.artist.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.SongListControlItem
import com.tencent.blackkey.frontend.widget.recyclerview.edit.ListEditCell

/**
 * The operation area above an artist's songs (detail_content_list_cell_artist_song_operation): the
 * play/order bar outside edit mode and the edit bar inside it.
 */
class ArtistSongOperationItem(
    @JvmField val songListControl: SongListControlItem
) : IItemViewModel(songListControl.id) {

    val editCell = ListEditCell()
}
