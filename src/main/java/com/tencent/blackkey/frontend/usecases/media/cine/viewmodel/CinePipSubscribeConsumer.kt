package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import com.tencent.blackkey.component.logging.Logger
import io.reactivex.functions.Consumer

/** Logs a failure to reach the player from the pip window's play button. */
class CinePipSubscribeConsumer private constructor() : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Logger.e("CinePip", "[playState] ", error)
    }

    companion object {
        @JvmField
        val INSTANCE = CinePipSubscribeConsumer()
    }
}
