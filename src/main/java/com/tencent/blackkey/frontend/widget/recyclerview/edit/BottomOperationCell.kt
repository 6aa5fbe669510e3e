package com.tencent.blackkey.frontend.widget.recyclerview.edit

import androidx.annotation.DrawableRes

/**
 * A button of the bottom bar a list shows in edit mode: its icon, what it does with the picked
 * items, whether edit mode ends after it, and its kind for the edit statistics.
 */
open class BottomOperationCell @JvmOverloads constructor(
    @DrawableRes val drawable: Int,
    val listener: OnOperateListener?,
    val exitEditMode: Boolean = false,
    val type: CellType = CellType.OTHER
) {
    enum class CellType {
        OTHER,
        FAVOR
    }
}
