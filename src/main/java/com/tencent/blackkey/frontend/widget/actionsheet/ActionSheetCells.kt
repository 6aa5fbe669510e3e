package com.tencent.blackkey.frontend.widget.actionsheet

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.utils.DisplayUtils
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The cells an action sheet (ActionSheet) lists, in its layout (actionsheet by default). Each
 * cell kind has its layout, bound as variable 25; the list is at most two thirds of the screen
 * high. The sheet hands in [dismiss]; [close] (its close button) calls it.
 */
open class ActionSheetCells @JvmOverloads constructor(
    @LayoutRes val layout: Int = R.layout.actionsheet,
    val layoutHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) : IListViewModel(0) {

    @JvmField
    val maxHeight: Int = DisplayUtils.getScreenHeight() * 2 / 3

    var dismiss: (() -> Unit)? = null

    open fun close() {
        dismiss?.invoke()
    }

    /** Lists [cells] (the cells a view model holds for the sheet) in place of what it held. */
    fun setViewModel(cells: List<IItemViewModel>) {
        clear()
        addAll(cells)
    }

    // The more special cell kinds come first: the first class an item is an instance of decides.
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(ActionsheetAction1Item::class.java, 25, R.layout.actionsheet_action1_cell_uri)
            .map(IconCell::class.java, 25, R.layout.actionsheet_action0_cell)
            .map(Action1CellItem::class.java, 25, R.layout.actionsheet_action1_cell_function)
            .map(TextOnlyCell::class.java, 25, R.layout.actionsheet_action0_text_only_cell)
            .map(HeaderItem::class.java, 25, R.layout.actionsheet_header_cell)
            .map(GenderItem::class.java, 25, R.layout.actionsheet_gender_cell)
            .map(ActionsheetDebugItem::class.java, 25, R.layout.actionsheet_debug_cell)
    )

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
}
