/*
 * Joins path parts with a separator, adding it after every part except the last unless that part
 * already ends with it.
 */
package com.tencent.blackkey.common.utils

import java.io.File

fun joinPathWith(sep: String, vararg elements: String): String {
    return elements.foldIndexed(StringBuilder()) { index, acc, cur ->
        acc.append(cur).also {
            // For example, "a/", "b", "c" with "/" give a/b/c, while "a" and "/b" give a//b, since
            // leading separators are kept.
            if (index != elements.size - 1 && !cur.endsWith(sep)) {
                it.append(sep)
            }
        }
    }.toString()
}

fun joinPath(vararg elements: String): String {
    return joinPathWith(File.separator, *elements)
}

/** The same in the PathUtils.joinPath form that other callers use. */
object PathUtils {
    @JvmStatic
    fun joinPath(vararg elements: String): String = com.tencent.blackkey.common.utils.joinPath(*elements)
}
