package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.usecases.media.notification.views.ErrorReporter
import io.reactivex.functions.Consumer

/**
 * Reports a failed cancel-favourite through ErrorReporter with its own fixed message.
 */
internal object EditCancelFavErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        showCancelFavError(e)
    }

    private fun showCancelFavError(e: Throwable) {
        ErrorReporter.report("取消收藏失败", e)
    }
}
