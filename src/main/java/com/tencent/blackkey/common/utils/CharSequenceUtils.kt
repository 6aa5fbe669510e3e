package com.tencent.blackkey.common.utils

/**
 * The text fallbacks that callers reach as CharSequenceUtils.X: the first text when it is not
 * empty, else the second (or "").
 */
object CharSequenceUtils {
    @JvmStatic
    fun orDefault(cs: CharSequence?, def: CharSequence?): CharSequence = nonEmptyOrDefault(cs, def)

    @JvmStatic
    fun orElse(cs: CharSequence?, def: CharSequence?): CharSequence = nonEmptyOrDefault(cs, def)

    @JvmStatic
    fun firstNotEmpty(first: String?, second: String?): String = nonEmptyOrDefault(first, second)
}
