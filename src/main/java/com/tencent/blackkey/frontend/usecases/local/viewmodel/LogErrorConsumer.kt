/*
 * Logs a stream error under a fixed tag and message, including the throwable.
 */
package com.tencent.blackkey.frontend.usecases.local.viewmodel

import com.tencent.blackkey.component.logging.Logger
import io.reactivex.functions.Consumer

object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.e("CommonListViewModel", "[getItems] ", it)
    }
}
