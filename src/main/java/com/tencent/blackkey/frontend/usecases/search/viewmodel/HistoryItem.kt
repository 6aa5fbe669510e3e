package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A query of the search history; a tap searches it again through the list's operation.
 */
class HistoryItem(id: Long, @JvmField val title: String?) : IItemViewModel(id)
