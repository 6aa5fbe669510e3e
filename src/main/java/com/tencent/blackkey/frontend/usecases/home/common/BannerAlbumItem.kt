package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A banner page that shows an album (home_content_list_cell_banner_album): its cover, its title and
 * a line under it on their colours, and its tag.
 */
class BannerAlbumItem(
        id: Long,
        val picture: String?,
        @JvmField val titleInfo: TextInfo?,
        @JvmField val subtitleInfo: TextInfo?,
        val tag: MusicListTag?,
        override val jump: HomeJump?
) : IItemViewModel(id), HomeJumpCell
