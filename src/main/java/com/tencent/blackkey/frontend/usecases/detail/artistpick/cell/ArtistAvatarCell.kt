package com.tencent.blackkey.frontend.usecases.detail.artistpick.cell

import com.tencent.blackkey.backend.frameworks.home.parsing.entity.ContentType
import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJump
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.utils.CoverUtil
import com.tencent.component.song.definition.Singer

/**
 * One artist in the artist picker (artist_pick_avatar_cell): avatar and name; a tap goes to the
 * picker as an operation, which opens the artist's page.
 */
class ArtistAvatarCell(val singer: Singer) : IItemViewModel(singer.id), DetailJump {

    override val detailType: Int = ContentType.DetailSinger

    override val detailId: Long = singer.id

    val title: String
        get() = singer.name

    val picture: String
        get() = CoverUtil.getArtistAvatar(singer.mid, singer.id)
}
