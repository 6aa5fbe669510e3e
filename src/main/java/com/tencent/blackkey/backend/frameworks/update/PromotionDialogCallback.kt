/*
 * Routes a dialog button press to one of two supplied actions: positive runs update and negative
 * runs neverShow.
 */
package com.tencent.blackkey.backend.frameworks.update

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class PromotionDialogCallback(
    internal val update: () -> Unit,
    internal val neverShow: () -> Unit
) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction?) = onDialogClick(which)
}

private fun PromotionDialogCallback.onDialogClick(which: DialogAction?) {
    // A null action returns early, and neutral is matched but does nothing, so closing the dialog
    // changes no state.
    when (which ?: return) {
        DialogAction.POSITIVE -> update.invoke()
        DialogAction.NEUTRAL -> Unit
        DialogAction.NEGATIVE -> neverShow.invoke()
    }
}
