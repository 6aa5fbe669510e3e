/*
 * Implements the UI delegation contract with material dialogs, a custom loading dialog and toasts.
 * dialog() turns a DialogOption into a MaterialDialog and shows it, and loading() passes the work
 * to Loading.show. Both return a DialogAdapter, so callers cancel or dismiss through IDialog.
 * Button and show callbacks are wrapped so that user code also receives a DialogAdapter. The toast
 * field is the only state, and it links one toast() call to the next.
 */
package com.tencent.tme.platform.ui_delegation.impl

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.annotation.MainThread
import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.utils.kotlin.weak
import com.tencent.tme.platform.ui_delegation.contracts.DialogOption
import com.tencent.tme.platform.ui_delegation.contracts.IDialog
import com.tencent.tme.platform.ui_delegation.contracts.UiDelegation

@Implementation
class DefaultUiDelegation : UiDelegation {
    /**
     * Holds the last toast shown, so the next toast() call can cancel it and toasts do not queue
     * up.
     */
    private var toast by weak<Toast?>()

    /**
     * A null callback returns null, so no listener is registered. Otherwise the clicked
     * MaterialDialog is wrapped using its own context.
     */
    private fun getDialogCallback(raw: ((IDialog) -> Unit)?): MaterialDialog.SingleButtonCallback? {
        if (raw == null) return null
        return MaterialDialog.SingleButtonCallback { dialog, _ ->
            raw(DialogAdapter(dialog.context, dialog))
        }
    }

    @MainThread
    override fun dialog(option: DialogOption, context: Context): IDialog {
        val dialog = MaterialDialog.Builder(context)
                .apply {
                    option.title?.let { title(it) }
                    option.message?.let { content(it) }
                    positiveText(option.positiveText)
                    getDialogCallback(option.positive)?.let { onPositive(it) }
                    // Negative and neutral buttons exist only when their text is non-empty.
                    // Otherwise their callbacks are dropped.
                    if (!option.negativeText.isNullOrEmpty()) {
                        negativeText(option.negativeText!!)
                        getDialogCallback(option.negative)?.let { onNegative(it) }
                    }
                    if (!option.neutralText.isNullOrEmpty()) {
                        neutralText(option.neutralText!!)
                        getDialogCallback(option.neutral)?.let { onNeutral(it) }
                    }
                    canceledOnTouchOutside(option.cancelOutSideTouch)
                    // With auto-dismiss off, a button click leaves the dialog open until a
                    // callback dismisses it.
                    if (!option.dismissOnButtonClick) {
                        autoDismiss(false)
                    }
                    option.onShownListener?.let {
                        showListener { di ->
                            it(DialogAdapter(context, di))
                        }
                    }
                }.build()
        // The dialog is shown before returning, so the adapter controls a visible dialog.
        dialog.show()
        return DialogAdapter(context, dialog)
    }

    override fun loading(context: Context, message: CharSequence, cancel:(() -> Unit)?): IDialog {
        return DialogAdapter(context, Loading.show(context, message, cancel))
    }

    @MainThread
    override fun toast(message: CharSequence, context: Context, onlyInActivity: Boolean) {
        // The old toast is cancelled before the activity check, so a skipped call still hides it.
        // For example, an application context with onlyInActivity true cancels the previous toast
        // and shows nothing.
        toast?.cancel()
        if (onlyInActivity && context !is Activity) {
            return
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT).apply {
            show()
        }
    }

    class DialogAdapter(override val context: Context, private val dialog: DialogInterface) : IDialog {
        override fun cancel() {
            dialog.cancel()
        }

        override fun dismiss() {
            dialog.dismiss()
        }
    }
}
