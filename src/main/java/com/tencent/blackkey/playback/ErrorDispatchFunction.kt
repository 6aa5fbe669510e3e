/*
 * Turns each playback error into a retry signal for retryWhen. Every error goes to the dispatcher
 * with a null second argument, and each item it emits resubscribes the failed source.
 */
package com.tencent.blackkey.playback

import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcher
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class ErrorDispatchFunction(
    private val dispatcher: IPlayErrorDispatcher
) : Function<Flowable<Throwable>, Flowable<Any>> {
    override fun apply(t: Flowable<Throwable>): Flowable<Any> {
        return t.flatMap { e -> dispatcher.handleError(e, null) }
    }
}
