package com.tencent.blackkey.common.utils

/**
 * The string helpers that callers reach as StringUtils.X: decorate and combine under their names.
 */
object StringUtils {
    /** [prefix] + [text] + [suffix]; null or empty text gives "". */
    @JvmStatic
    fun wrap(text: String?, prefix: String, suffix: String): String = text.decorate(prefix, suffix)

    /** The same as [wrap]: callers fall back on their own default when it is empty. */
    @JvmStatic
    fun orElse(text: String?, prefix: String, suffix: String): String = text.decorate(prefix, suffix)

    /** The two joined by "・", an empty one left out. */
    @JvmStatic
    fun join(a: String?, b: String?): String = combine(a ?: "", b ?: "")

    /** The two joined by [separator], an empty one left out. */
    @JvmStatic
    fun join(a: String?, b: String?, separator: String): String = combine(a ?: "", b ?: "", separator)
}
