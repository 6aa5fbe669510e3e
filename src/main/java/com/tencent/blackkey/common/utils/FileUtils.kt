/*
 * File-system helpers for moving, creating, sizing and clearing files and for closing streams,
 * plus a FileUtils object that forwards to them under that name. A move tries a rename first and
 * falls back to copy-then-delete. ensureDirectory and createFile first remove an entry of the
 * wrong kind, then create the right one, and throw IOException when either step fails.
 */
package com.tencent.blackkey.common.utils

import com.tencent.blackkey.component.logger.L
import java.io.Closeable
import java.io.File
import java.io.IOException

fun moveFile(sourceFile: File, dstFile: File): Boolean {
    dstFile.parentFile?.mkdirs()
    // renameTo can fail, for example across file systems. The copy path then deletes the source
    // and ignores the result of that delete.
    if (sourceFile.renameTo(dstFile)) {
        return true
    } else if (FileUtils2.copyFile(sourceFile, dstFile)) {
        sourceFile.delete()
        return true
    }
    return false
}

/**
 * 确保一个文件夹的创建
 */
@Throws(IOException::class)
fun ensureDirectory(dir: File) {
    if (dir.isDirectory) return
    if (dir.isFile && !dir.delete()) throw IOException("无法创建文件夹：原文件无法删除")
    if (!dir.exists() && !dir.mkdirs()) throw IOException("无法创建文件夹：创建失败")
}

/**
 *  创建文件
 */
fun createFile(file: File) {
    file.parentFile?.let { ensureDirectory(it) }

    // A directory at the file's path is deleted, with its contents, before the file is created.
    if (file.isDirectory && !file.deleteRecursively()) throw IOException("无法创建文件：原文件夹无法删除")
    if (!file.exists() && !file.createNewFile()) throw IOException("文件创建失败")
}

/**
 * 计算file的大小
 */
fun sizeOf(file: File): Long {
    return if (file.isDirectory) {
        var size = 0L
        // listFiles returns null for an unreadable directory, which then adds 0 to the size.
        file.listFiles()?.forEach { size += sizeOf(it) }
        size
    } else {
        file.length()
    }
}

/**
 * 清空文件夹
 */
fun clearDirectory(dir: File) {
    val files = dir.listFiles()
    files?.forEach {
        if (it.isDirectory) {
            it.deleteRecursively()
        } else {
            it.delete()
        }
    }
}


/**
 * 文件流安全关闭
 */
fun closeQuietly(vararg closeable: Closeable) {
    closeable.forEach {
        try {
            it.close()
        } catch (e: Throwable) {
            // Each closeable is still tried after an earlier one fails.
            L.error("FileUtil", "[safeClose] failed.", e)
        }
    }
}

/** The functions above, as their callers name them: FileUtils.X. */
object FileUtils {
    fun moveFile(sourceFile: File, dstFile: File): Boolean = com.tencent.blackkey.common.utils.moveFile(sourceFile, dstFile)

    @Throws(IOException::class)
    fun ensureDirectory(dir: File) = com.tencent.blackkey.common.utils.ensureDirectory(dir)

    fun createFile(file: File) = com.tencent.blackkey.common.utils.createFile(file)

    fun sizeOf(file: File): Long = com.tencent.blackkey.common.utils.sizeOf(file)

    fun clearDirectory(dir: File) = com.tencent.blackkey.common.utils.clearDirectory(dir)

    fun closeQuietly(vararg closeable: Closeable) = com.tencent.blackkey.common.utils.closeQuietly(*closeable)
}
