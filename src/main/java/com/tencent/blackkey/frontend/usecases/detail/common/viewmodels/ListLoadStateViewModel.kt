package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The cell at the end of a list that shows whether more is loading, failed or done.
 */
class ListLoadStateViewModel(
    @JvmField val loadState: ObservableField<LoadState> = ObservableField()
) : IItemViewModel()
