/*
 * Shared Rx error Consumer that discards every Throwable it receives.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import io.reactivex.functions.Consumer

internal object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) { }
}
