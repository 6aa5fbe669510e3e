package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A quick search (a suggested query); a tap searches it through the list's operation.
 */
class QuickItemViewModel(id: Long, @JvmField val title: String?) : IItemViewModel(id)
