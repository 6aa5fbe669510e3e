package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a kind of search results; unless [isEnd], a "more" button that goes to the list
 * as an operation.
 */
class HeaderItem(id: Long, @JvmField val title: String?, @JvmField val isEnd: Boolean) : IItemViewModel(id)
