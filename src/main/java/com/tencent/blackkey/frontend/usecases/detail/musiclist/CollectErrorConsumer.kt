package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.usecases.media.notification.views.ErrorReporter
import io.reactivex.functions.Consumer

/**
 * Passed directly as an Rx error handler, so every failure gets the same collect-failure message.
 */
object CollectErrorConsumer : Consumer<Throwable> {
    private fun showCollectError(throwable: Throwable) {
        ErrorReporter.report(
            "收藏失败",
            throwable
        )
    }

    override fun accept(t: Throwable) {
        showCollectError(t)
    }
}
