/*
 * Null-tolerant string helpers: null or empty text falls back to a default, null becomes empty,
 * and null parts join as empty.
 */
package com.tencent.qqmusic.base.common.text

/** String helpers for the device-identity classes. */
object StringUtils {
    @JvmStatic
    fun defaultIfEmpty(value: String?, defaultValue: String): String =
        if (value.isNullOrEmpty()) defaultValue else value

    @JvmStatic
    fun nullToEmpty(value: String?): String = value ?: ""

    @JvmStatic
    fun join(separator: String, vararg parts: String?): String = parts.joinToString(separator) { it ?: "" }
}
