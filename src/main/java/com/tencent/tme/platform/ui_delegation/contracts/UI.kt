package com.tencent.tme.platform.ui_delegation.contracts

import android.content.Context

/**
 * The short facade that callers use for toasts, [DialogBuilder] dialogs and errors; each call is
 * shown through [ErrorUi] and the UI delegation it holds. [DialogOption.onShownListener] is not
 * handed on to [DialogParams] and is not called.
 */
object UI {

    fun toast(text: CharSequence) {
        ErrorUi.showToast(text)
    }

    fun buildDialog() = DialogBuilder(DialogOption())

    fun dialog(context: Context, build: DialogBuilder.() -> Unit): DialogHost =
            buildDialog().apply(build).show(context)

    fun dialog(context: Context, option: DialogOption): DialogHost {
        val params = DialogParams(
                title = option.title,
                message = option.message,
                positiveLabel = option.positiveText,
                positiveAction = option.positive?.let(::hostAction),
                negativeLabel = option.negativeText,
                negativeAction = option.negative?.let(::hostAction),
                neutralLabel = option.neutralText,
                neutralAction = option.neutral?.let(::hostAction),
                cancelable = option.cancelOutSideTouch,
                dismissAction = option.onDismiss?.let(::hostAction),
                autoDismiss = option.dismissOnButtonClick,
                extras = option.extra
        )
        return ErrorUi.createDialogWith(context, params)
    }

    fun error(message: CharSequence, e: Throwable) = ErrorUi.presentError(message, e)

    private fun hostAction(action: (IDialog) -> Unit): (DialogHost) -> Unit = { host ->
        action(HostDialog(host))
    }

    /** A [DialogHost] seen as the [IDialog] that the builder's button actions take. */
    private class HostDialog(private val host: DialogHost) : IDialog {
        override val context: Context
            get() = host.context

        override fun cancel() {
            host.cancel()
        }

        override fun dismiss() {
            host.dismiss()
        }
    }
}
