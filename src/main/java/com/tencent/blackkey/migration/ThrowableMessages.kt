/*
 * Joins the messages of a throwable and its cause chain with commas, prefixing each with its class
 * name in debug builds; e.g. IOException("a") caused by IllegalStateException("b") gives "a,b", or
 * "IOException:a,IllegalStateException:b" in debug.
 */
@file:JvmName("ThrowableMessages")

package com.tencent.blackkey.migration

import com.tencent.blackkey.common.frameworks.runtime.BaseContext

fun buildMessageChain(throwable: Throwable): String {
    val builder = StringBuilder()
    var inner: Throwable? = throwable
    while (inner != null) {
        if (inner != throwable) {
            builder.append(",")
        }
        if (BaseContext.get().env.debug) {
            builder.append(inner::class.simpleName).append(":").append(inner.message)
        } else {
            builder.append(inner.message)
        }
        if (inner == inner.cause) {
            break
        } else {
            inner = inner.cause
        }
    }
    return builder.toString()
}
