package com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel

import android.view.View
import com.tencent.blackkey.BR
import com.tencent.blackkey.frontend.frameworks.cell.ICell

/**
 * The control row of the play queue (playlist_control_cell): the number of songs in the queue,
 * the play mode's button and the button that starts editing. It shows while the list is not
 * edited; taps on its buttons go to [host], the row that holds it.
 */
class OperationCellState(private val host: ICell) : PlayModeItemViewModel() {

    @JvmField
    var count: Int = 0

    @JvmField
    var visible: Boolean = true

    fun setCount(count: Int) {
        this.count = count
        notifyChange()
    }

    fun show(visible: Boolean) {
        this.visible = visible
        notifyPropertyChanged(BR.visible)
    }

    fun onOperation(view: View, operation: Int): Boolean = host.onOperation(view, operation)
}
