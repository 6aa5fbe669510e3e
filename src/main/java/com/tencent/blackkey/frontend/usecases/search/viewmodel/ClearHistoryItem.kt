package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The cell that clears the search history; a tap goes to the list as an operation.
 */
class ClearHistoryItem(@JvmField val title: String?) : IItemViewModel()
