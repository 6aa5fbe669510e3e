/*
 * Retry handler for the song list path: errors are flat-mapped through ErrorHandlerMapper, which
 * reaches the dispatcher through mapper, so mapper has to stay readable from outside this class.
 */
package com.tencent.blackkey.playback

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class PlayErrorRetryMapper(
        val mapper: PlayMediaListMapper
) : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(t: Flowable<Throwable>): Flowable<Any> {
        return t.flatMap(ErrorHandlerMapper(this))
    }
}
