package com.tencent.blackkey.frontend.frameworks.viewmodel

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer

abstract class PairCell<T : IItemViewModel>(
        final override val list: List<T>
) : IItemViewModel(), ICompositeCell {
    init {
        // Children take this cell's parent rather than the pair itself, and onParent keeps that in
        // step.
        list.forEach { it.set_parent(parent) }
    }

    /**
     * Only the first two list elements are exposed; a missing one is null.
     */
    val first = list.getOrNull(0)
    val second = list.getOrNull(1)

    override fun onParent(parent: ICellContainer?) {
        first?.set_parent(parent)
        second?.set_parent(parent)
    }
}
