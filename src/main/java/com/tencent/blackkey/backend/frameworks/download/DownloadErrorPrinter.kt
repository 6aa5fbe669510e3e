/*
 * Maps any download failure to an error-code pair and to a message for the user. Both methods
 * first unwrap the throwable to its root cause with ExceptionUtils.getCause. They then match it
 * against known exception types in a fixed order. Any cause that matches none of them goes to the
 * IDownloadManagerConfig taken from the ModularContext, and a built-in fallback is used when that
 * returns null.
 */
package com.tencent.blackkey.backend.frameworks.download

import com.tencent.blackkey.apn.restrict.exception.RestrictException
import com.tencent.blackkey.backend.frameworks.download.exceptions.DownloadException
import com.tencent.blackkey.backend.frameworks.download.exceptions.PrepareException
import com.tencent.blackkey.backend.frameworks.download.exceptions.StreamingException
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.ExceptionUtils
import com.tencent.blackkey.common.utils.decorate

object DownloadErrorPrinter {

    fun getErrorCodes(e: Throwable, context: ModularContext): Pair<Int, Long> {
        val rootError = ExceptionUtils.getCause(e)
        // No network gives (-2, -1) and a restriction gives (-3, -1). A DownloadException supplies
        // its own error and code fields as the pair.
        return when {
            rootError is NoNetworkException -> Pair(-2, -1L)
            rootError is RestrictException -> Pair(-3, -1L)
            rootError is DownloadException -> Pair(rootError.error, rootError.code)
            else -> context.getConfig(IDownloadManagerConfig::class.java).getErrorCode(rootError) ?: Pair(-1, -1L)
        }
    }

    fun getRootErrorMessage(e: Throwable, context: ModularContext): CharSequence {
        val rootError = ExceptionUtils.getCause(e)
        // An unmatched cause uses the config's message if there is one. Otherwise the message is a
        // fixed prefix plus the cause's localized message, wrapped in parentheses by decorate.
        return when {
            rootError is PrepareException -> "下载失败：" + rootError.getLocalizedMessage()
            rootError is StreamingException -> "传输失败：" + rootError.getLocalizedMessage()
            rootError is NoNetworkException -> "没有网络"
            rootError is RestrictException -> "请连接Wi-Fi，或者允许流量时下载"
            rootError is DownloadException -> rootError.getReadableMessage(context)
            else -> context.getConfig(IDownloadManagerConfig::class.java).getErrorReadableMessage(rootError) ?: "下载失败" + rootError.localizedMessage.decorate("(", ")")
        }
    }
}
