/*
 * List item view model that pairs a fixed title with an observable load state.
 */
package com.tencent.blackkey.frontend.frameworks.cell.common

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * 加载时的通用 cell
 */
class CommonLoadingCell(
    id: Long,
    val title: String
) : IItemViewModel(id) {

    @JvmField
    val loadState = ObservableField<LoadState>(LoadState.Loading)
}
