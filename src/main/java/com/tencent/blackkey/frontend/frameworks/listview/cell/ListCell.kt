package com.tencent.blackkey.frontend.frameworks.listview.cell

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The operation bar above a list (common_list_operation_cell): a title ("0" hides it) and up to
 * three icon buttons (0 hides one); a tap on a button goes to the cell's onOperation. The second
 * button and the whole bar show as their observable fields say.
 */
class ListCell @JvmOverloads constructor(
    id: Long,
    @JvmField val title: String,
    @JvmField val icon: Int = 0,
    @JvmField val add: Int = 0,
    @JvmField val more: Int = 0
) : IItemViewModel(id) {

    @JvmField
    val secondButtonVisible = ObservableField(false)

    @JvmField
    val visibleField = ObservableField(true)
}
