/*
 * Offers string helpers for a leading-letter key, null-or-empty fallbacks and finding each
 * occurrence of a substring.
 */
@file:JvmName("StringUtilKt")

package com.tencent.blackkey.common.utils

import android.text.TextUtils

import java.util.Locale

/**
 * Leading spaces are trimmed, so "  bob" gives "B", while "9x" or a blank string gives "#".
 */
fun String.getAlpha(): String = if (trim().isEmpty()) {
    "#"
} else trim().substring(0, 1).toCharArray().first().let { c ->
    if (c in 'a'..'z' || c in 'A'..'Z') {
        c.toString().toUpperCase(Locale.ROOT)
    } else {
        "#"
    }
}

/**
 * Null and "" both count as missing, so the fallback value is used, and null becomes "".
 */
infix fun String?.or(value: String?): String = if (TextUtils.isEmpty(this)) value ?: "" else this!!

infix fun CharSequence?.or(value: CharSequence?): CharSequence = if (TextUtils.isEmpty(this)) value ?: "" else this!!

inline infix fun String?.or(block: () -> String): String = if (TextUtils.isEmpty(this)) block() else this!!

fun String.getAllIndexesOf(child: String): List<Int> {
    val results = mutableListOf<Int>()
    // Without this check an empty child would match at end forever, because end would never
    // advance.
    if (child.isEmpty()) return results
    var end = 0
    while (indexOf(child, end) != -1) {
        val absoluteIndex = indexOf(child, end)
        results.add(absoluteIndex)
        // Skipping past the whole match keeps matches from overlapping: "aaaa" with "aa" gives [0,
        // 2].
        end = absoluteIndex + child.length
    }
    return results
}
