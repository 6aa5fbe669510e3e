package com.tencent.blackkey.logs.upload

import java.io.File

class DeleteTempFilesAction(private val files: List<File>, private val zipFile: File) : i.b.j0.a {
    override fun run() {
        files.forEach { it.delete() }
        zipFile.delete()
    }
}
