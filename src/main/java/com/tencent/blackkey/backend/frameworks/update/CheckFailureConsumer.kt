/*
 * Handles a failed update check by reporting the error through ErrorReporter, but only when
 * showError is set; otherwise the error is dropped.
 */
package com.tencent.blackkey.backend.frameworks.update

import com.tencent.blackkey.frontend.usecases.media.notification.views.ErrorReporter
import io.reactivex.functions.Consumer

class CheckFailureConsumer(internal val showError: Boolean) : Consumer<Throwable> {
    override fun accept(it: Throwable) = logError(it)
}

private fun CheckFailureConsumer.logError(e: Throwable) {
    if (showError)
        ErrorReporter.report("检查更新失败，请稍后再试", e)
}
