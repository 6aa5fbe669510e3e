package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * An album on the home page: its cover, title, a line under it, a description (hidden when empty)
 * and its tag.
 */
class AlbumCellItem(
    id: Long,
    val picture: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val desc: String = "",
    val tag: MusicListTag? = null,
    override val jump: HomeJump? = null
) : IItemViewModel(id), HomeJumpCell
