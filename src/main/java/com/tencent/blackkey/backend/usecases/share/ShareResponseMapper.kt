/*
 * Maps any share result to a new, empty ShareTo.Response, ignoring the value it receives.
 */
package com.tencent.blackkey.backend.usecases.share

import io.reactivex.functions.Function

object ShareResponseMapper : Function<Any, ShareTo.Response> {

    override fun apply(resp: Any): ShareTo.Response {
        return ShareTo.Response()
    }
}
