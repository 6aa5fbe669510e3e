package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableField
import com.tencent.blackkey.backend.usecases.home.list.song.FetchArtirstSongs
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The bar above an artist's songs (artist_content_list_cell_song_list_control_item): the play
 * button with its text and, with [showOrder], the newest/hottest order switch; the list reloads in
 * the order chosen.
 */
class SongListControlItem(
    id: Long,
    @JvmField val showOrder: Boolean,
    private val onOrderChanged: (FetchArtirstSongs.OrderBy) -> Unit
) : IItemViewModel(id) {

    @JvmField
    val title = ObservableField<String>()

    @JvmField
    val orderBy = ObservableField(FetchArtirstSongs.OrderBy.New)

    fun setOrderBy(order: FetchArtirstSongs.OrderBy) {
        if (orderBy.get() == order) {
            return
        }
        orderBy.set(order)
        onOrderChanged(order)
    }
}
