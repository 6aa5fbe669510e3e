/*
 * Wraps throwables in HandledException with an IHandler, and later finds such a wrapper in a cause
 * chain to run its handler.
 */
package com.tencent.blackkey.common.adapters.exception

import com.tencent.blackkey.common.utils.ExceptionUtils
import com.tencent.blackkey.common.utils.or
import com.tencent.blackkey.exception.HandledException
import com.tencent.blackkey.exception.IHandler

fun Throwable.handle(): Boolean {
    val e = ExceptionUtils.findInChain(this) { it is HandledException }
    // Returns false when no HandledException is in the chain, so callers can fall back to other
    // handling.
    return if (e is HandledException) {
        e.handler.handle(ExceptionUtils.getCause(this))
        true
    } else false
}

fun Throwable.handled(handler: IHandler, msg: String? = null) =
    HandledException(handler, msg.or(message), this)
