package com.tencent.qqmusic.net.ip

import java.util.regex.Pattern

/**
 * A compiled pattern whose groups returns the captured groups of a whole-string match.
 */
class RegexMatcher(regex: String) {
    private val pattern: Pattern = Pattern.compile(regex)

    /** The groups 1..n of a full match of [input], or null when it does not match. */
    fun groups(input: String?): Array<String>? {
        if (input == null) return null
        val m = pattern.matcher(input)
        if (!m.matches()) return null
        return Array(m.groupCount()) { m.group(it + 1) ?: "" }
    }
}
