package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The "music today" card of the home page: its cover, title, the recommendation line, how many
 * new works it gathers (20+ or 50+ shows on the card) and its tag.
 */
class MusicTodayItem(
    id: Long,
    val picture: String?,
    @JvmField val title: String?,
    @JvmField val recommendation: String?,
    @JvmField val count: Int,
    val tag: MusicListTag? = null,
    override val jump: HomeJump? = null
) : IItemViewModel(id), HomeJumpCell
