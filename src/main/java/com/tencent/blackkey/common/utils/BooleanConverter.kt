/*
 * Maps a nullable Boolean to 1 only for true, otherwise 0.
 */
package com.tencent.blackkey.common.utils

fun booleanToInt(b: Boolean?): Int {
    return if (b == true) 1 else 0
}
