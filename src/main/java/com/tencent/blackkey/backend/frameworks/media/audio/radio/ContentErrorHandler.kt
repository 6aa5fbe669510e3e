/*
 * Error consumer for RadioManager's content subscription; every error is discarded.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.radio

import io.reactivex.functions.Consumer

object ContentErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }

}
