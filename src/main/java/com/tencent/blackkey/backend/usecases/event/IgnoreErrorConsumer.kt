/*
 * Swallows stream errors passed to subscribe, keeping them from RxJava's global handler.
 */
package com.tencent.blackkey.backend.usecases.event

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
