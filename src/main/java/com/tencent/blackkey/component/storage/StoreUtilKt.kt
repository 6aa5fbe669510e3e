/*
 * addSeparator appends File.separator only when it is missing, so "a" and "a/" both become "a/".
 * clearFolder deletes a path recursively.
 */
package com.tencent.blackkey.component.storage

import java.io.File

private val separator = File.separator

fun addSeparator(path: String): String {
    return if (!path.endsWith(separator)) {
        path + separator
    } else {
        path
    }
}

/**
 * 删除目录及其全部内容
 */
fun clearFolder(path: String) {
    File(path).deleteRecursively()
}
