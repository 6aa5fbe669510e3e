package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableBoolean
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.ContentType
import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJump
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.component.song.definition.Singer

/**
 * The info cell of an album's page (detail_content_list_cell_album_info): title, artists, company
 * and whether the user has favored the album; the favor button goes to the list as an operation.
 */
class AlbumInfoItem(
        id: Long,
        val title: String?,
        val artists: List<Singer>,
        val companyText: String?
) : IItemViewModel(id) {

    val favorState = ObservableBoolean(false)

    /** Opens the page of one of the album's artists. */
    class ArtistDetailJump(val item: AlbumInfoItem, val singer: Singer) : DetailJump {
        override val detailType: Int = ContentType.DetailSinger

        override val detailId: Long = singer.id
    }
}
