package com.tencent.blackkey.frontend.widget.recyclerview.edit

/** Makes the buttons of a list's bottom bar in edit mode. */
interface BottomOperationCellFactory {
    fun create(): Array<BottomOperationCell>
}
