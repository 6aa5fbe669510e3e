package com.tencent.blackkey.frontend.usecases.local.viewmodel

import com.tencent.blackkey.frontend.usecases.media.notification.views.ErrorReporter
import io.reactivex.functions.Consumer

/**
 * Shows a fixed user-facing message together with the error through ErrorReporter's shared
 * instance.
 */
object SearchErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        showSearchError(it)
    }

    private fun showSearchError(it: Throwable) {
        ErrorReporter.instance.showError("搜索失败", it)
    }
}
