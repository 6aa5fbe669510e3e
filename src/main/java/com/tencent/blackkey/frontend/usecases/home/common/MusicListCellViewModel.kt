package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A music list on the home page (home_content_list_cell_music_list): its cover, title and tag; a
 * tap on the cell or its tag goes to the list as an operation.
 */
class MusicListCellViewModel(
        id: Long,
        val picture: String?,
        @JvmField val title: String?,
        val tag: MusicListTag?,
        override val jump: HomeJump?
) : IItemViewModel(id), HomeJumpCell
