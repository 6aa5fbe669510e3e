package com.tencent.blackkey.common.utils

import java.io.Closeable

/**
 * Static helpers close resources and discard any Throwable from close; with runs a block and then
 * closes every given resource even if the block throws, and the block's exception still
 * propagates.
 */
class ClosableUtils {
    companion object {
        @JvmStatic
        fun safeClose(vararg closeables: Closeable?) {
            closeables.forEach {
                try {
                    it?.close()
                } catch (t: Throwable) {
                    // never mind.
                }
            }
        }

        @JvmStatic
        inline fun with(closeables: Array<Closeable>, block: () -> Unit) {
            try {
                block()
            } finally {
                closeables.forEach { safeClose(it) }
            }
        }
    }
}
