package com.tencent.qqmusiccommon.cgi.converter.base

/**
 * Turns one module item's response data into the caller's type; null when it cannot.
 */
interface AnyItemConverter {
    fun <R> parse(data: Any, classOfR: Class<R>): R?
}
