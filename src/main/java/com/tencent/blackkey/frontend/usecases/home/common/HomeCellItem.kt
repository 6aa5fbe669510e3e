package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A video story on the home page: picture, label, title, a line under it and a description.
 */
class HomeCellItem(
    id: Long,
    val picture: String?,
    @JvmField val label: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val description: String?,
    override val jump: HomeJump? = null
) : IItemViewModel(id), HomeJumpCell
