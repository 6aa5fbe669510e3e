package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.functions.Consumer

/**
 * Reports a failed delete through ErrorUi with a fixed message.
 */
internal object EditDeleteErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        showDeleteError(e)
    }

    private fun showDeleteError(e: Throwable) {
        ErrorUi.presentError("删除失败", e)
    }
}
