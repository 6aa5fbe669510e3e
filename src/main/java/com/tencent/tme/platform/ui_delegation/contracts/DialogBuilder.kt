/*
 * Collects dialog settings into the DialogOption passed to the constructor and hands that same
 * object to UI.dialog when show is called. Each setter writes straight into the option, so calls
 * may come in any order before show, and a repeated call overwrites the earlier value.
 */
package com.tencent.tme.platform.ui_delegation.contracts

import android.content.Context

class DialogBuilder(private val option: DialogOption) {
    fun title(text: CharSequence?) {
        option.title = text
    }

    fun message(text: CharSequence?) {
        option.message = text
    }

    /**
     * Omitting click stores null, which clears any handler set before.
     */
    fun positiveButton(text: CharSequence, click: ((IDialog) -> Unit)? = null) {
        option.positiveText = text
        option.positive = click
    }

    fun negativeButton(text: CharSequence, click: ((IDialog) -> Unit)? = null) {
        option.negativeText = text
        option.negative = click
    }

    fun neutralButton(text: CharSequence, click: ((IDialog) -> Unit)? = null) {
        option.neutralText = text
        option.neutral = click
    }

    fun cancelOnTouchOutside(value: Boolean) {
        option.cancelOutSideTouch = value
    }

    /**
     * Runs config with the option as receiver, reaching fields such as extra that have no setter
     * here.
     */
    fun custom(config: DialogOption.() -> Unit) {
        config(option)
    }

    fun onShow(callback: (IDialog) -> Unit) {
        option.onShownListener = callback
    }

    fun onDismiss(onDismiss: (IDialog) -> Unit) {
        option.onDismiss = onDismiss
    }

    /**
     * No setter here restores true; only custom can.
     */
    fun noAutoDismiss() {
        option.dismissOnButtonClick = false
    }

    fun show(context: Context) = UI.dialog(context, option)
}
