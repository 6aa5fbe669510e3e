/*
 * Runs on the IO scheduler to build the archive: it calls L.flush, collects the task's files and
 * zips them into a new file under dir. It returns that file even when zipFiles wrote nothing
 * because the list was empty.
 */
package com.tencent.blackkey.logs.upload

import com.tencent.blackkey.common.utils.RandomUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.logs.file.LogFilesUtil
import java.io.File
import java.util.concurrent.Callable

class ZipLogCallable(
        private val time: Long,
        private val uin: String,
        private val dir: File,
        private val inputData: LogUploadUseCase.UploadTaskBase
) : Callable<File> {
    override fun call(): File {
        L.flush()
        // The name joins the start time, a random number from RandomUtils, the uin and "_.zip", so
        // two uploads in the same millisecond are unlikely to share a name.
        val logZipFile = File(dir, "" + time + RandomUtils.randomInt(0, 10000) + "_" + uin + "_.zip")
        LogFilesUtil.zipFiles(inputData.collectFiles(), logZipFile)
        return logZipFile
    }
}
