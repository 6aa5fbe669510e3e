/*
 * Error consumer for RadioManager's index subscription; every error is discarded.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.radio

import io.reactivex.functions.Consumer

object IndexErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
