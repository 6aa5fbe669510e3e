/*
 * Shows a collect failure: each Throwable passed to accept goes to ErrorUi.presentError together
 * with the fixed collect-failure message.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.functions.Consumer

object CollectErrorConsumer : Consumer<Throwable> {
    private fun showCollectError(throwable: Throwable) {
        ErrorUi.presentError(
            "收藏失败",
            throwable
        )
    }

    override fun accept(t: Throwable) {
        showCollectError(t)
    }
}
