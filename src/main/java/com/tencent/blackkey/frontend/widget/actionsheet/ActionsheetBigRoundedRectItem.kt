package com.tencent.blackkey.frontend.widget.actionsheet

import android.view.View
import io.reactivex.functions.BiFunction

/**
 * An icon-and-title entry drawn as a wide rounded rectangle (actionsheet_action1_cell_big_rounded_rect),
 * which takes a whole row of a grid sheet.
 */
open class ActionsheetBigRoundedRectItem @JvmOverloads constructor(
    resId: Int,
    title: String,
    listener: BiFunction<View, Int, Boolean>? = null
) : Action1CellItem(resId, title, listener)
