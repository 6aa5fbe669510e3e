/*
 * Path helpers that join segments and take the last segment of a path.
 */
package com.tencent.blackkey.common.utils

import android.text.TextUtils
import java.io.File

/**
 * join路径
 */
fun combine(joiner: String, vararg paths: String): String {
    val sb = StringBuilder()
    for (i in paths.indices) {
        val path = paths[i]
        sb.append(path)
        if (i != paths.size - 1) {
            // Only joiner is checked, but File.separator is what gets appended; combine("/", "a/",
            // "b", "c") gives "a/b/c" where the separator is "/", and the last part never gets a
            // trailing separator.
            if (!paths[i].endsWith(joiner)) {//如果不以结束符结尾
                sb.append(File.separator)
            }
        }
    }
    return sb.toString()
}

/**
 * join路径
 */
fun combinePaths(vararg paths: String) = combine(File.separator, *paths)

/**
 * 获取到文件名 例如URL：https://xxx/xxx/xxx/abc.apk
 * 得到abc.apk
 * @param filePath 文件路径
 * @return 文件名
 */
fun getFileName(filePath: String?): String? {
    if (TextUtils.isEmpty(filePath)) {
        return null
    }
    // For example, "/sdcard/x/abc.apk" gives "abc.apk"; a path without File.separator gives null.
    val i = filePath!!.lastIndexOf(File.separator)
    if (i < 0) {
        return null
    }

    return filePath.substring(i + 1, filePath.length)
}
