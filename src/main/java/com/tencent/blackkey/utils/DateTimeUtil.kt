/*
 * Gives whole days since the Unix epoch; truncation makes each day start at UTC midnight.
 */
package com.tencent.blackkey.utils

object DateTimeUtil {
    val currentDay: Long
        get() = System.currentTimeMillis() / 1000 / 3600 / 24
}
