/*
 * File utilities for recursive size and directory counts, name sorting and logged closing, plus
 * helpers that force a path to be a directory or a file, replacing whatever is there, and a rename
 * that falls back to copy and delete.
 */
package com.tencent.blackkey.common.utils

import com.tencent.blackkey.component.logger.L
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.Collections

@JvmField
val THRESHOLD_M = 1024L * 1024

@JvmField
val THRESHOLD_K = 1024L

@JvmField
val THRESHOLD_G = 1024L * 1024 * 1024

fun File.totalLength(): Long {
    return if (isDirectory) {
        // listFiles returns null when the directory cannot be listed, which counts as 0 bytes.
        listFiles()?.map { it.totalLength() }?.sum() ?: 0L
    } else {
        length()
    }
}

fun File.dirsCount(): Int {
    return if (isDirectory) {
        // Counts every nested directory but not this one: a containing b containing c gives 2 for
        // a.
        listFiles()?.filter { it.isDirectory }?.map { 1 + it.dirsCount() }?.sum() ?: 0
    } else 0
}

fun sortByName(files: Collection<File>): Collection<File> {
    val comparator = Comparator<File> { o1, o2 -> o1.name.compareTo(o2.name, ignoreCase = true) }
    val finalList = files.toMutableList()
    // Sorts a copy, so the caller's collection is left unchanged.
    Collections.sort(finalList, comparator)
    return finalList
}

fun safeClose(vararg closables: Closeable?) {
    closables.forEach {
        try {
            it?.close()
        } catch (t: Throwable) {
            L.e("FileUtil", "[safeClose] failed.", t)
        }
    }
}

fun File.deleteChildRecursively() {
    // Empties the directory but keeps it; delete results are ignored.
    listFiles()?.forEach { file ->
        if (file.isDirectory) {
            file.deleteRecursively()
        } else {
            file.delete()
        }
    }
}

@Throws(IOException::class)
fun File.ensureDir() {
    if (isDirectory) {
        return
    }
    if (isFile) {
        if (!delete()) {
            throw IOException("无法创建文件夹：原文件无法删除")
        }
    }
    if (!exists() && !mkdirs()) {
        throw IOException("无法创建文件夹：创建失败")
    }
}

@Throws(IOException::class)
fun File.ensureFile() {
    // The parent must be a directory before createNewFile can succeed.
    parentFile?.ensureDir()
    if (isDirectory) {
        if (!deleteRecursively()) {
            throw IOException("无法创建文件：原文件夹无法删除")
        }
    }
    if (!exists()) {
        if (!createNewFile()) {
            throw IOException("文件创建失败")
        }
    }
}

fun renameTo(src: File, dest: File): Boolean {
    dest.parentFile?.mkdirs()

    if (src.renameTo(dest)) {
        return true
    }

    // If a plain rename fails, as it can across file systems, the file is copied and the source
    // deleted; the result of that delete does not affect the return value.
    if (FileUtils2.copyFile(src, dest)) {
        src.delete()
        return true
    }

    return false
}
