package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The magazine card of the home page (home_content_list_cell_music_magazine): its icon, title, a
 * line under it, how many works it gathers, drawn at [scale] times its size.
 */
class HomeCommonItem(
        id: Long,
        val picture: String?,
        @JvmField val title: String?,
        @JvmField val subtitle: TextInfo?,
        @JvmField val count: Int,
        override val jump: HomeJump?,
        @JvmField val scale: Float = 1f
) : IItemViewModel(id), HomeJumpCell
