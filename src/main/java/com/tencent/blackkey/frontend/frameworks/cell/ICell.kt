/*
 * A cell with an id and an optional container. Operations bubble up to the parent, and a cell
 * without a parent reports them as unhandled.
 */
package com.tencent.blackkey.frontend.frameworks.cell

import android.view.View
import androidx.annotation.CallSuper
import com.tencent.blackkey.frontend.frameworks.cell.interaction.Operations

interface ICell {
    val id: Long
    val parent: ICellContainer?

    @CallSuper
    fun onOperation(view: View, @Operations operation: Int): Boolean {
        return parent?.onOperation(view, operation, this) ?: false
    }
}
