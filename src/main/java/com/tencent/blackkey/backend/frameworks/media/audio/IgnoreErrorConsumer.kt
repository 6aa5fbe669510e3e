/*
 * A Consumer that drops every Throwable, for Rx error callbacks whose errors are meant to be
 * discarded.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) = Unit
}
