/*
 * Retry handler for the URI path of StartPlayUseCase: each upstream error is flat-mapped into the
 * dispatcher's handling of it, and each item that publisher emits resubscribes the source.
 */
package com.tencent.blackkey.playback

import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcher
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class DispatchErrorRetryMapper(
        private val dispatcher: IPlayErrorDispatcher
) : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(t: Flowable<Throwable>) = t.flatMap { throwable -> dispatcher.handleError(throwable, null) }
}
