package com.tencent.blackkey.logs.upload

import java.io.File

class DeleteFileAction(private val file: File) : i.b.j0.a {
    override fun run() {
        file.delete()
    }
}
