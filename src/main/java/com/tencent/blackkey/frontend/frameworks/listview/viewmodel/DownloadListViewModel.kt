package com.tencent.blackkey.frontend.frameworks.listview.viewmodel

import android.view.View
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.ListViewModelComponent
import com.tencent.blackkey.frontend.widget.recyclerview.edit.ListEditCell

/**
 * The two bars of a list page's edit mode (common_list_operation_cell and common_list_edit_cell)
 * as a page binds them: [listCell] is the operation bar, shown outside edit mode, and [editCell]
 * the edit bar, shown inside it. The edit mode itself is a CustomViewModelEditComponent's over
 * the list; operations that neither bar handles go to its operation.
 */
open class DownloadListViewModel private constructor(
    val listCell: ListCell,
    @JvmField val editCell: ListEditCell,
    private val component: CustomViewModelEditComponent
) : EditAware by component, ListViewModelComponent by component {

    /** True while the list is empty: edit mode is left and both bars hide. */
    var empty: Boolean
        get() = component.empty
        set(value) {
            component.empty = value
        }

    @JvmOverloads
    constructor(
        rootCell: IListViewModel,
        operation: (view: View, operation: Int, item: ICell) -> Boolean = { _, _, _ -> false },
        listCell: ListCell = ListCell(-2L, "0"),
        editCell: ListEditCell = ListEditCell()
    ) : this(listCell, editCell, CustomViewModelEditComponent(rootCell, operation, listCell, editCell))
}
