package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.frontend.frameworks.cell.PlayableVideoCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A banner page that shows a video's cover with the overlay of its title and tag
 * (home_content_list_cell_banner_video).
 */
class DiscoveryBannerCellVideo(
        id: Long,
        override val picture: String?,
        override val title: CharSequence?,
        override val tag: MusicListTag?,
        override val bannerType: Int,
        override val jump: HomeJump?
) : IItemViewModel(id), IDiscoveryBannerCell, PlayableVideoCell, HomeJumpCell {

    override val bannerId: Long
        get() = id

    override val detailType: Int
        get() = bannerType

    override val detailId: Long
        get() = id
}
