/*
 * Marks an ICell whose exposing flag ExposureAwareAdapterComponent sets while its view is
 * attached. onOperation delegates to ICell's default, and CallSuper tells overrides to keep that
 * call.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import android.view.View
import androidx.annotation.CallSuper
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.interaction.Operations

interface IExposureAware : ICell {

    var exposing: Boolean

    @CallSuper
    override fun onOperation(view: View, @Operations operation: Int): Boolean {
        return super.onOperation(view, operation)
    }
}
