package com.tencent.blackkey.frontend.usecases.home.common

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel

/**
 * A list of the home pages whose loading state the page shows beside it (the aggregation list): a
 * LoadStateView binds [loadState], the list binds the cells.
 */
abstract class LoadStateViewModel(id: Long) : IListViewModel(id, ObservableArrayList())
