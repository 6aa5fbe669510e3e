package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.ListEditCell

/**
 * The operation area above a common list (common_list_operation_composite_cell): the operation bar
 * outside edit mode and the edit bar inside it.
 */
class CommonDetailViewModel(
        @JvmField val operationCell: ListCell = ListCell(-2L, "0"),
        @JvmField val editCell: ListEditCell = ListEditCell()
) : IItemViewModel()
