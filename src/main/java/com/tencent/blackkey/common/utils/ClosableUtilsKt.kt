/*
 * Null receivers are skipped and any Throwable from close is swallowed.
 */
package com.tencent.blackkey.common.utils

import java.io.Closeable

fun Closeable?.safeClose() {
    try {
        this?.close()
    } catch (t: Throwable) {
        // never mind.
    }
}
