/*
 * Rx Action that deletes every split part and then the zip archive. Failed deletions are ignored,
 * so it can also run after the archive is already gone.
 */
package com.tencent.blackkey.logs.upload

import java.io.File

class DeleteTempFilesAction(private val files: List<File>, private val zipFile: File) : io.reactivex.functions.Action {
    override fun run() {
        files.forEach { it.delete() }
        zipFile.delete()
    }
}
