/*
 * Flat-map step of PlayErrorRetryMapper: hands each error to the dispatcher held by that mapper's
 * PlayMediaListMapper, with null as the second argument.
 */
package com.tencent.blackkey.playback

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class ErrorHandlerMapper(
        private val retry: PlayErrorRetryMapper
) : Function<Throwable, Flowable<Any>> {
    override fun apply(throwable: Throwable) = retry.mapper.dispatcher.handleError(throwable, null)
}
