package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A video list on the home page: its cover, title, a line under it, the avatar of its maker and how
 * many videos it holds.
 */
class VideoListItem(
    id: Long,
    val picture: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val avatar: String? = null,
    @JvmField val count: Int = 0,
    override val jump: HomeJump? = null
) : IItemViewModel(id), HomeJumpCell
