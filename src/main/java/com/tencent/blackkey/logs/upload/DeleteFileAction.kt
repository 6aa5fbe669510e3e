/*
 * Deletes a single file when run as an Rx Action, for example from doFinally. The result of delete
 * is ignored.
 */
package com.tencent.blackkey.logs.upload

import java.io.File

class DeleteFileAction(private val file: File) : io.reactivex.functions.Action {
    override fun run() {
        file.delete()
    }
}
