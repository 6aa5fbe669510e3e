/*
 * Reacts to Downloader callbacks for one update file by updating manager.status and the manager's
 * view. A failure sets DownloadFailed and offers a retry. A success checks the file against
 * info.md5 when one is present, then saves the file, sets Downloaded, and calls onInstallReady
 * only if installApk returns true.
 */
package com.tencent.blackkey.backend.frameworks.update

import android.content.Context
import android.text.TextUtils
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.Downloader
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.DownloadResult
import com.tencent.blackkey.component.logging.Logger
import java.io.File

class UpdateDownloadListener(
    private val manager: UpdateManager,
    private val info: UpdateManager.UpdateInfo,
    private val file: File,
    private val context: Context
) : Downloader.DownloadListener() {

    /**
     * Starts at -1 so that the first progress callback, even one at 0%, is always passed on.
     */
    private var lastPercentage = -1

    override fun onDownloadFailed(
        url: String?,
        result: DownloadResult?
    ) {
        onFailure()
    }

    private fun onFailure() {
        manager.status = UpdateManager.UpdateStatus.DownloadFailed
        manager.view.onDownloadFailed("下载失败，点击重试")
    }

    override fun onDownloadSucceed(
        url: String?,
        result: DownloadResult
    ) {
        // When an md5 is known, the downloaded file must match it before it is kept
        if (!TextUtils.isEmpty(info.md5) && !file.inputStream().buffered().use {
                val hash = UpdateManager.md5Of(it)
                // An empty hash counts as a mismatch, and the comparison ignores case, so
                // uppercase and lowercase hex digits both match.
                return@use if (hash.isEmpty() || !hash.equals(info.md5, true)) {
                    Logger.e("UpdateManager", "[onDownloadSucceed] md5 not match. expected: ${info.md5}, actual: $hash")
                    manager.status = UpdateManager.UpdateStatus.DownloadFailed
                    manager.view.onDownloadFailed("下载的文件不正确，点击重试")
                    false
                } else {
                    true
                }
            }
        ) {
            // Returning here skips saving and installing, so a file that fails the md5 check never
            // reaches installApk.
            return
        }

        manager.saveDownloadedFile(file)
        manager.status = UpdateManager.UpdateStatus.Downloaded
        manager.view.onDownloadSucceed()

        if (manager.installApk(context, file)) {
            manager.onInstallReady()
        }
    }

    override fun onDownloadProgress(
        url: String?,
        totalSize: Long,
        downSize: Long,
        writeSize: Long
    ) {
        // Whole-number percentage of bytes so far; for example, 512 of 2048 gives 25, and later
        // callbacks that also give 25 are not sent again.
        val curPct = (downSize * 100 / totalSize).toInt()
        if (curPct != lastPercentage) {
            lastPercentage = curPct
            manager.view.onDownloadProgress(lastPercentage)
        }
    }
}
