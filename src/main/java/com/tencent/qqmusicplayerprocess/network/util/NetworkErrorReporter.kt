package com.tencent.qqmusicplayerprocess.network.util

import com.tencent.qqmusicplayerprocess.network.dns.DnsManager

/**
 * Told of each failed or timed-out response (CommonResponse.resolveErrorType): the cached host
 * addresses may be stale, so DnsManager resolves them again in the background.
 */
object NetworkErrorReporter {
    @JvmStatic
    fun report() {
        DnsManager.refresh(true)
    }
}
