/*
 * Adds one file, or every file under a directory, to an open zip stream. Each regular file gets
 * its own entry, and a numbered suffix is tried when the entry name already exists. Directories
 * get no entry of their own, and anything that is neither a file nor a directory is skipped.
 */
package com.tencent.blackkey.logs.file

import android.text.TextUtils
import com.tencent.blackkey.common.utils.assign
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipOutputStream
import kotlin.jvm.functions.Function3

object ZipEntryWriter : Function3<File, String?, ZipOutputStream, Unit> {

    override fun invoke(file: File, basePath: String?, stream: ZipOutputStream) {
        if (file.isFile) {
            val nameInZip = TextUtils.isEmpty(basePath).assign(file.name, basePath)
            var count = 0
            // 重名时追加 (n) 后缀重试，最多尝试 10 次
            while (true) {
                // Names are tried in the order nameInZip, nameInZip(1), nameInZip(2) and so on.
                // count is bumped before each attempt, so at most ten names are tried.
                val entryName = if (count != 0) "$nameInZip($count)" else nameInZip
                if (count++ >= 10) {
                    break
                }
                try {
                    stream.putNextEntry(ZipEntry(entryName))
                } catch (e: ZipException) {
                    val localizedMessage = e.localizedMessage
                    // Only a duplicate-name error leads to the next suffix; any other ZipException
                    // propagates to the caller.
                    if (!localizedMessage.startsWith("duplicate entry")) {
                        throw e
                    }
                    continue
                }
                break
            }

            file.inputStream().buffered().use {
                // putNextEntry closes the previous entry, so these bytes land in the entry just
                // opened. use closes the file's input stream but leaves the zip stream open for
                // further entries.
                it.copyTo(stream)
            }
        } else if (file.isDirectory) {
            val children = file.listFiles()
            // Children receive the unchanged basePath, so no directory path is added to their
            // entry names.
            children?.forEach { invoke(it, basePath, stream) }
        }
    }
}
