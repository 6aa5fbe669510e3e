/*
 * Implements the UiDelegation contract with Android toasts and MaterialDialog dialogs.
 * createDialog maps DialogParams onto a MaterialDialog builder and wraps each DialogHost action in
 * DialogCallbackAdapter or ShowListener. It shows the dialog at once and returns a
 * DialogHandleImpl, through which callers cancel or dismiss it.
 */
package com.tencent.tme.platform.ui_delegation.impl

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.utils.cache.create
import com.tencent.tme.platform.ui_delegation.contracts.DialogHost
import com.tencent.tme.platform.ui_delegation.contracts.DialogParams
import com.tencent.tme.platform.ui_delegation.contracts.UiDelegation

@Implementation
class UiDelegateImpl : UiDelegation {

    /**
     * Last toast shown by toast(), kept so the next call can cancel it first.
     */
    private var toast by create<Toast?>()

    override fun toast(text: CharSequence, context: Context, activityOnly: Boolean) {
        // The previous toast is cancelled even when this call then shows nothing, so an
        // activityOnly call with a non-Activity context only clears it.
        toast?.cancel()
        if (activityOnly && context !is Activity) {
            return
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT).also {
            it.show()
        }
    }

    override fun createDialog(params: DialogParams, context: Context): DialogHost {
        val dialog = MaterialDialog.Builder(context).apply {
            params.title?.let { title(it) }
            params.message?.let { content(it) }
            // The positive button is always present, labelled with the platform OK text when no
            // label is given.
            positiveText(params.positiveLabel ?: context.getText(android.R.string.ok))
            wrapCallback(params.positiveAction)?.let { onPositive(it) }
            // Negative and neutral buttons appear only for a non-empty label; an action given
            // without a label is ignored.
            if (!params.negativeLabel.isNullOrEmpty()) {
                negativeText(params.negativeLabel!!)
                wrapCallback(params.negativeAction)?.let { onNegative(it) }
            }
            if (!params.neutralLabel.isNullOrEmpty()) {
                neutralText(params.neutralLabel!!)
                wrapCallback(params.neutralAction)?.let { onNeutral(it) }
            }
            canceledOnTouchOutside(params.cancelable)

            if (!params.autoDismiss) {
                autoDismiss(false)
            }
        }.build().apply {

            params.showAction?.let {
                setOnShowListener(ShowListener(it, this, this@UiDelegateImpl, params, context))
            }
            params.dismissAction?.let {
                setOnDismissListener { dialogInterface -> it(DialogHandleImpl(context, dialogInterface)) }
            }
        }

        dialog.show()
        // The returned handle is a new wrapper, separate from the ones passed to button, show and
        // dismiss actions.
        return DialogHandleImpl(context, dialog)
    }

    private fun wrapCallback(function: (DialogHost.() -> Unit)?): MaterialDialog.SingleButtonCallback? {
        return function?.let(::DialogCallbackAdapter)
    }

    class DialogHandleImpl(private val context: Context, private val dialog: DialogInterface) : DialogHost {
        override fun getContext() = context

        override fun cancel() {
            dialog.cancel()
        }

        override fun dismiss() {
            dialog.dismiss()
        }
    }
}
