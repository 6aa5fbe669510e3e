package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A video story in the home page's banner: its picture, label, title and description; a tap goes to
 * the list as an operation.
 */
class HomeVideoStoryItem(
    id: Long,
    val picture: String?,
    @JvmField val label: String?,
    val title: CharSequence?,
    @JvmField val description: String?,
    override val jump: HomeJump? = null
) : IItemViewModel(id), HomeJumpCell
