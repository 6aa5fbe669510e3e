package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.usecases.media.notification.views.ErrorReporter
import io.reactivex.functions.Consumer

/**
 * Reports a failed delete through ErrorReporter with a fixed message.
 */
internal object EditDeleteErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        showDeleteError(e)
    }

    private fun showDeleteError(e: Throwable) {
        ErrorReporter.report("删除失败", e)
    }
}
