package com.tencent.blackkey.frontend.usecases.local.viewmodel

import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.functions.Consumer

/**
 * Shows a fixed user-facing message together with the error through ErrorUi's shared
 * instance.
 */
object SearchErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        showSearchError(it)
    }

    private fun showSearchError(it: Throwable) {
        ErrorUi.presentError("搜索失败", it)
    }
}
