package com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.ListEditCell

/**
 * The operation row above the play queue's songs (playlist_operation_cell): the control row
 * ([itemState]) while the list is not edited, the edit bar ([editState]: select all, done) while
 * it is.
 */
class OperationCellViewModel : IItemViewModel() {

    @JvmField
    val itemState = OperationCellState(this)

    @JvmField
    val editState: EditCell = ListEditCell().apply { visible = false }

    fun setEditing(editing: Boolean) {
        itemState.show(!editing)
        editState.visible = editing
    }
}
