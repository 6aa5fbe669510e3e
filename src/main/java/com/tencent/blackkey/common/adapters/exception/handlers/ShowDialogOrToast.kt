package com.tencent.blackkey.common.adapters.exception.handlers

import com.tencent.blackkey.frontend.usecases.media.notification.views.ErrorReporter

class ShowDialogOrToast(title: String, content: String? = null) : MessageHandler(title, content) {
    override fun handle(e: Throwable): Boolean {
        // Without content, falls back to the exception's localized message, then to an empty
        // string.
        ErrorReporter.showError(title ?: "", e, content ?: e.localizedMessage ?: "", false)
        return true
    }
}
