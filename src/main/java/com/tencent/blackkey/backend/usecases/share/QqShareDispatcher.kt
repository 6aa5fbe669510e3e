/*
 * Sends a finished share Bundle to QQ, choosing the friend or QZone call on QqAdapter from the
 * content's destination, and returns the adapter's Maybe unchanged.
 */
package com.tencent.blackkey.backend.usecases.share

import android.os.Bundle
import com.tencent.blackkey.backend.adapters.qq.QqAdapter
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.usecases.share.ShareTo.ShareContent
import io.reactivex.Maybe
import io.reactivex.functions.Function

class QqShareDispatcher(
    private val content: ShareContent
) : Function<Bundle, Maybe<Any>> {

    override fun apply(bundleObj: Bundle): Maybe<Any> {
        // Any other destination throws IllegalArgumentException from apply, so an RxJava operator
        // that calls it reports the share as an error.
        return when (content.destination) {
            ShareDestination.QQFriend -> QqAdapter.shareToQQ(content.activity, bundleObj)
            ShareDestination.QQZone -> QqAdapter.shareToQzone(content.activity, bundleObj)
            else -> throw IllegalArgumentException("unsupported destination: ${content.destination}")
        }
    }
}
