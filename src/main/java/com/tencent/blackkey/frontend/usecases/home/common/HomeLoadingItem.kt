package com.tencent.blackkey.frontend.usecases.home.common

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The cell at the end of the home list that shows the state of loading the next page.
 */
class HomeLoadingItem(
    @JvmField val loadState: ObservableField<LoadState> = ObservableField()
) : IItemViewModel()
