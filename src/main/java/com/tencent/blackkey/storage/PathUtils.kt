/*
 * Makes a directory path end with the platform separator, appending one only when it is missing.
 */
@file:JvmName("PathUtils")

package com.tencent.blackkey.storage

import java.io.File

private val SEPARATOR = File.separator

/**
 * 统一目录后面的"/"符号
 */
internal fun appendSeparator(path: String): String {
    return if (!path.endsWith(File.separator)) path + SEPARATOR else path
}
