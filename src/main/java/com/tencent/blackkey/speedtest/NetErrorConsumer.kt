package com.tencent.blackkey.speedtest

import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import i.b.j0.Consumer

/**
 * Every error is passed to ErrorCodeSubject for reporting.
 */
object NetErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ErrorCodeSubject.reportError(t)
    }
}
