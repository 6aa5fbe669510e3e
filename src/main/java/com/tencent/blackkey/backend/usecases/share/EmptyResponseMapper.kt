/*
 * Replaces any incoming share response with a new default ShareTo.Response, so none of the
 * original's contents pass through.
 */
package com.tencent.blackkey.backend.usecases.share

import io.reactivex.functions.Function

internal object EmptyResponseMapper : Function<ShareTo.Response, ShareTo.Response> {
    override fun apply(it: ShareTo.Response): ShareTo.Response = ShareTo.Response()
}
