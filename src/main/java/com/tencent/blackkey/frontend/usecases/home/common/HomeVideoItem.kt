package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.frontend.frameworks.cell.PlayableVideoCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The "video today" card (home_content_list_cell_video_today): the video's cover and duration (ms),
 * its text, a line under it and its tag (hidden when none).
 */
class HomeVideoItem(
        id: Long,
        override val picture: String?,
        @JvmField val textInfo: TextInfo,
        @JvmField val subtitle: TextInfo?,
        @JvmField val duration: Int,
        val tag: MusicListTag?,
        override val jump: HomeJump?
) : IItemViewModel(id), PlayableVideoCell, HomeJumpCell
