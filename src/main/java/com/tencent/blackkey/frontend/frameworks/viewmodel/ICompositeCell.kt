/*
 * Marks an ICell that groups child cells in list. Its onOperation only delegates to ICell's
 * default, and CallSuper tells implementations to keep that call.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import android.view.View
import androidx.annotation.CallSuper
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.interaction.Operations

interface ICompositeCell : ICell {

    val list: List<ICell>

    @CallSuper
    override fun onOperation(view: View, @Operations operation: Int): Boolean {
        return super.onOperation(view, operation)
    }
}
