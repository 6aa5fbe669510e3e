package com.tencent.blackkey.frontend.widget.recyclerview.edit

import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.toggleSelectionForAll

/**
 * The taps on a list's edit bar: "select all" picks every row of [rootCell] (or none, when some
 * are picked); "done" ends [editAware]'s edit mode.
 */
class EditCellListener(
    private val rootCell: IListViewModel,
    private val editAware: EditAware
) : (View, Int, ICell) -> Boolean {

    override fun invoke(v: View, operation: Int, item: ICell): Boolean {
        if (operation != 99) return false
        return when (v.id) {
            R.id.common_list_edit_select_all -> {
                rootCell.toggleSelectionForAll()
                true
            }
            R.id.common_list_edit_done -> {
                editAware.editMode.value = false
                true
            }
            else -> false
        }
    }
}
