package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.component.song.definition.Singer

/**
 * A song of an album's track list (detail_content_list_cell_album_song): track number, title and
 * artists, highlighted when it is the song now playing; a tap goes to the list as an operation.
 */
class AlbumSongItem(
        id: Long,
        val index: Int,
        val title: String?,
        val artists: List<Singer>?,
        val highlight: Boolean
) : IItemViewModel(id) {

    var isCurrentSong = false

    var isPlaying = false
}
