/*
 * Returns a fixed no-network message when the root cause of a failure is a NetworkException, and
 * null otherwise. It needs no context, so onInjected does nothing.
 */
package com.tencent.blackkey.backend.frameworks.network

import android.content.Context
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.blackkey.exception.IExceptionReader
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class NoNetworkExceptionReader : IExceptionReader {

    override fun getHumanReadable(e: Throwable): String? {
        val throwable = ThrowableUtils.getRootCause(e)
        return when (throwable) {
            is NetworkException -> "没有网络"
            else -> null
        }
    }

    override fun onInjected(context: Context) {
    }
}
