package com.tencent.blackkey.common.utils

/**
 * The device model name as reports carry it, one spelling per model: no leading or trailing
 * blanks and one space between words; a missing name is empty.
 */
object ModelNameUtils {
    private val blanks = Regex("\\s+")

    @JvmStatic
    fun normalize(model: String?): String = model?.trim()?.replace(blanks, " ") ?: ""
}
