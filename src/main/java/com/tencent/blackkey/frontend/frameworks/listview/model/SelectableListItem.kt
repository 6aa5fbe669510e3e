package com.tencent.blackkey.frontend.frameworks.listview.model

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A list row with a title that can be selected (detail_sort_rule_item_cell shows the selection
 * mark).
 */
open class SelectableListItem(id: Long, @JvmField val title: String) : IItemViewModel(id)
