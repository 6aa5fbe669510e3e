package com.tencent.blackkey.frontend.frameworks.listview.cell

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The operation bar of a list without icons (common_list_operation_cell_no_icon): one title that
 * changes as its observable field does.
 */
class ListNoIconOperationItem(id: Long, title: String) : IItemViewModel(id) {

    @JvmField
    val titleText = ObservableField(title)
}
