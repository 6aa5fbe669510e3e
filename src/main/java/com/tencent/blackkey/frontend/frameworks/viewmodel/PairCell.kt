/*
 * A composite list cell that holds child item view models and exposes the first two as first and
 * second, each null when the list is shorter.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import android.view.View
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer

abstract class PairCell<T : IItemViewModel>(
        final override val list: List<T>
) : IItemViewModel(), ICompositeCell {
    init {
        // Children are given this cell's parent rather than the cell itself.
        list.forEach { it._parent = parent }
    }

    @JvmField
    val first = list.getOrNull(0)
    @JvmField
    val second = list.getOrNull(1)

    override fun onOperation(view: View, operation: Int): Boolean = super<IItemViewModel>.onOperation(view, operation)

    /**
     * Keeps first and second pointing at whichever container this cell is moved into.
     */
    override fun onParent(parent: ICellContainer?) {
        first?._parent = parent
        second?._parent = parent
    }
}
