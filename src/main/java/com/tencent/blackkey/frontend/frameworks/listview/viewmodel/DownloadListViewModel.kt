package com.tencent.blackkey.frontend.frameworks.listview.viewmodel

import android.view.View
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel

/**
 * The two bars of a list page's edit mode (common_list_operation_cell and common_list_edit_cell)
 * as a page binds them: [listCell] is the operation bar, shown outside edit mode, and editCell the
 * edit bar, shown inside it. Operations that neither handles go to [operation].
 */
open class DownloadListViewModel @JvmOverloads constructor(
    rootCell: IListViewModel,
    operation: (view: View, operation: Int, item: ICell) -> Boolean = { _, _, _ -> false },
    val listCell: ListCell = ListCell(-2L, "0")
) : CustomViewModelEditComponent(rootCell, operation, listCell)
