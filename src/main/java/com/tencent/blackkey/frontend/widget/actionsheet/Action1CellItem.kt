package com.tencent.blackkey.frontend.widget.actionsheet

import android.view.View
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import io.reactivex.functions.BiFunction

/**
 * An action sheet entry with an icon and a title. A tap goes to its listener first; what the
 * listener does not take goes on to the sheet.
 */
open class Action1CellItem @JvmOverloads constructor(
    val resId: Int,
    val title: String,
    private val listener: BiFunction<View, Int, Boolean>? = null
) : IItemViewModel() {

    override fun onOperation(view: View, operation: Int): Boolean {
        return listener?.apply(view, operation) == true || super.onOperation(view, operation)
    }
}

/** An icon-and-title entry shown as a link row (actionsheet_action1_cell_uri). */
open class ActionsheetAction1Item @JvmOverloads constructor(
    resId: Int,
    title: String,
    listener: BiFunction<View, Int, Boolean>? = null
) : Action1CellItem(resId, title, listener)

/** An icon-and-title entry in the plain row (actionsheet_action0_cell). */
open class IconCell @JvmOverloads constructor(
    resId: Int,
    title: String,
    listener: BiFunction<View, Int, Boolean>? = null
) : Action1CellItem(resId, title, listener)
