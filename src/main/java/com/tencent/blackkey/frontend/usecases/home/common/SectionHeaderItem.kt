package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a section of the home page; with [showMore], a "more" button that goes to the list
 * as an operation.
 */
class SectionHeaderItem(
    id: Long,
    @JvmField val title: String?,
    @JvmField val showMore: Boolean = false,
    override val jump: HomeJump? = null
) : IItemViewModel(id), HomeJumpCell
