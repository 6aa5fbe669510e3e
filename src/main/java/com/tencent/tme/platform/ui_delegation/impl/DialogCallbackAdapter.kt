/*
 * Turns a DialogHost button action into a MaterialDialog button callback; each click wraps the
 * clicked dialog and its context in a new DialogHandleImpl.
 */
package com.tencent.tme.platform.ui_delegation.impl

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.tme.platform.ui_delegation.contracts.DialogHost

class DialogCallbackAdapter(private val function: (DialogHost.() -> Unit)) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        function(UiDelegateImpl.DialogHandleImpl(dialog.context, dialog))
    }
}
