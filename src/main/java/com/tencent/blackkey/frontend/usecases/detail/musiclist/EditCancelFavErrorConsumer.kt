package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.functions.Consumer

/**
 * Reports a failed cancel-favourite through ErrorUi with its own fixed message.
 */
internal object EditCancelFavErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        showCancelFavError(e)
    }

    private fun showCancelFavError(e: Throwable) {
        ErrorUi.presentError("取消收藏失败", e)
    }
}
