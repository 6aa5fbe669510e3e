package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a section of a detail list; with [moreVisible], a "more" button that goes to the
 * list as an operation.
 */
open class DetailHeaderViewModel(
    id: Long,
    @JvmField val title: String?,
    @JvmField val moreVisible: Boolean = false
) : IItemViewModel(id)
