package com.tencent.blackkey.frontend.usecases.multiedit

import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.setSelectedForAll
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.OnOperateListener

/**
 * The edit bar's "select all" button: picks every row of the list the picked rows are in, or
 * clears the picks when every row is picked already. Edit mode stays on.
 */
class MultiEditSelectAllCell : BottomOperationCell(R.drawable.ic_multi_edit_select_all_white_24dp, SelectAllListener()) {

    private class SelectAllListener : OnOperateListener {
        override fun onOperate(view: View, checked: List<IItemViewModel>) {
            val list = checked.firstOrNull()?.parent as? IListViewModel ?: return
            val all = list.items.filterIsInstance<IItemViewModel>().filter { it.selectable }.all { it.selected }
            list.setSelectedForAll(!all)
        }
    }
}
