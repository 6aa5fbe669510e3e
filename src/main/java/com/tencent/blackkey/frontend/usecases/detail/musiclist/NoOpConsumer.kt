/*
 * Accepts any value and discards it, for subscriptions whose results need no handling.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import io.reactivex.functions.Consumer

object NoOpConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        doNothing()
    }

    private fun doNothing() {
    }
}
