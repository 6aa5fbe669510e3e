/*
 * Both functions work from the root cause of a failure, not the outer wrapper. classifyError turns
 * it into a pair of error code and task id, and describeError turns it into text for the user.
 * Network and restriction failures get fixed results, and download exceptions supply their own.
 * Any other cause goes to the DownloadFrameworkConfig manager, with a default when that returns
 * null.
 */
package com.tencent.blackkey.backend.frameworks.download

import com.tencent.blackkey.apn.restrict.exception.RestrictException
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadException
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadFailedException
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadTaskException
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.TextJoinUtils
import com.tencent.blackkey.common.utils.ThrowableUtils

object DownloadErrors {
    /**
     * If the config manager also returns null for an unmatched cause, the result is Pair(-1, -1L).
     */
    fun classifyError(error: Throwable, context: ModularContext): Pair<Int, Long> = with(ThrowableUtils.getRootCause(error)) {
        when (this) {
            is NetworkException -> Pair(-2, -1L)
            is RestrictException -> Pair(-3, -1L)
            is DownloadException -> Pair(errorCode, taskId)
            else -> context.getManager(DownloadFrameworkConfig::class.java)
                    .classifyError(this) ?: Pair(-1, -1L)
        }
    }

    /**
     * Branches are tried in order, so the two specific exception types get their prefixed text
     * before the general DownloadException formatter. The last fallback adds the localized message
     * through wrapIfNotEmpty with parentheses.
     */
    fun describeError(error: Throwable, context: ModularContext): CharSequence = with(ThrowableUtils.getRootCause(error)) {
        when (this) {
            is DownloadFailedException -> "下载失败：$localizedMessage"
            is DownloadTaskException -> "传输失败：$localizedMessage"
            is NetworkException -> "没有网络"
            is RestrictException -> "请连接Wi-Fi，或者允许流量时下载"
            is DownloadException -> formatMessage(context)
            else -> context.getManager(DownloadFrameworkConfig::class.java)
                    .getErrorMessage(this) ?: "下载失败" +
                    TextJoinUtils.wrapIfNotEmpty(localizedMessage, "(", ")")
        }
    }
}
