package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The "did you mean" line of a search: the corrected [title] shown, and the [query] that a tap
 * searches instead, through the list's operation.
 */
class CorrectionItem(@JvmField val title: CharSequence?, @JvmField val query: String?) : IItemViewModel()
