/*
 * Searches a throwable's cause chain for a FilteredException. If one is found, it passes the
 * chain's cause to that exception's filter and returns true; otherwise it returns false.
 */
package com.tencent.blackkey.failure.handling.filter

import com.tencent.blackkey.common.utils.ExceptionUtils
import com.tencent.blackkey.exception.FilteredException

fun Throwable.handleWrappedException(): Boolean {
    val filtered = ExceptionUtils.findInChain(this) { it is FilteredException } as? FilteredException
        ?: return false

    // ok, we found an filtered exception.
    filtered.filter.test(ExceptionUtils.getCause(this))

    return true
}
