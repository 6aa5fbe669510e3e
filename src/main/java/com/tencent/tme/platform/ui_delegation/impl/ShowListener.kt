/*
 * Runs a DialogHost show action when the dialog is shown, wrapping the shown DialogInterface with
 * the context given at construction rather than one read from the dialog.
 */
package com.tencent.tme.platform.ui_delegation.impl

import android.content.Context
import android.content.DialogInterface
import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.tme.platform.ui_delegation.contracts.DialogHost
import com.tencent.tme.platform.ui_delegation.contracts.DialogParams

internal class ShowListener(
        private val function: (DialogHost.() -> Unit),
        dialog: MaterialDialog,
        delegate: UiDelegateImpl,
        params: DialogParams,
        private val context: Context
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        function(UiDelegateImpl.DialogHandleImpl(context, di))
    }
}
