/*
 * Turns a failure into a message for the user when its root cause is a ModuleRespException; any
 * other cause gives null.
 */
package com.tencent.blackkey.backend.frameworks.network

import android.content.Context
import com.tencent.blackkey.backend.frameworks.network.strings.StringIds
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.blackkey.exception.IExceptionReader
import com.tencent.blackkey.frontend.utils.ResourceHelper
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class NetworkExceptionReader : IExceptionReader {
    private lateinit var context: Context

    override fun getHumanReadable(e: Throwable): String? {
        val cause = ThrowableUtils.getRootCause(e)

        // Codes are checked in order: 1000 gives the login prompt, 1000003 gives the timeout text,
        // retryable codes give the broken-network text, and any other code gives a generic text
        // that shows it. A null code is checked for retry as 0 and appears as null in the generic
        // text.
        if (cause is ModuleRespException) {
            return when {
                cause.code == 1000 -> ResourceHelper.getFormattedString(StringIds.do_after_login, context)
                cause.code == 1000003 -> ResourceHelper.getFormattedString(StringIds.network_timeout, context)
                RetryErrorCodes.isRetryableError(cause.code ?: 0) -> ResourceHelper.getFormattedString(StringIds.network_broken, context)
                else -> "请求错误，错误码: (${cause.code})"
            }
        }

        return null
    }

    override fun onInjected(context: Context) {
        // The first three branches read context, so they throw if this method has not run yet.
        this.context = context
    }
}
