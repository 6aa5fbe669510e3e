/*
 * Logs each Throwable under the MusicListDetailViewModel tag with an empty message.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.component.logging.Logger
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.error("MusicListDetailViewModel", e, "")
    }
}
