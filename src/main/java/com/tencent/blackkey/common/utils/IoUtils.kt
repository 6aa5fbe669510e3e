package com.tencent.blackkey.common.utils

import java.io.Closeable

/**
 * Closes streams without letting a failure to close reach the caller.
 */
object IoUtils {
    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) = ClosableUtils.safeClose(*closeables)

    @JvmStatic
    fun close(closeable: Closeable?) = ClosableUtils.safeClose(closeable)
}
