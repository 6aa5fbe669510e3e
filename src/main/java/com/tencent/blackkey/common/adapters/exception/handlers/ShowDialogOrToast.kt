package com.tencent.blackkey.common.adapters.exception.handlers

import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi

class ShowDialogOrToast(title: String, content: String? = null) : MessageHandler(title, content) {
    override fun handle(e: Throwable): Boolean {
        // Without content, falls back to the exception's localized message, then to an empty
        // string.
        // A dialog over the current activity, or a toast when there is none.
        ErrorUi.presentConfiguredError(e, null) {
            it.setTitle(title ?: "")
            it.setMessage(content ?: e.localizedMessage ?: "")
        }
        return true
    }
}
