/*
 * Forwards each Rx error to ErrorCodeSubject.onNetError; used with doOnError, so the error still
 * propagates.
 */
package com.tencent.blackkey.speedtest

import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import io.reactivex.functions.Consumer

object NetErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ErrorCodeSubject.onNetError(t)
    }
}
