/*
 * Collects playback decode error reports, queues them, and handles them one at a time off the
 * caller's thread. Handling a report sends flag-2 files to the ErrorReporter and sorts flag-1 and
 * flag-4 files into deletable, reloadable and external sets. It deletes only the deletable files,
 * then drops their error records. Separately, a map of per-file, per-player records keeps each
 * file's lastModified at the moment of the error, so lookups can tell whether the file has changed
 * since then.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.error

import android.os.Bundle
import android.text.TextUtils
import com.tencent.blackkey.backend.frameworks.streaming.audio.PlayerType
import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.CacheSongManager
import com.tencent.blackkey.common.frameworks.moduler.Export
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.hasFlag
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.player.FileOperation
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.LinkedHashSet
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * 负责处理播放错误的模块
 */
@Export(config = MediaDecodeErrorManager.ErrorReporter::class)
class MediaDecodeErrorManager : IManager {
    private val TAG = "MediaDecodeErrorManager"

    /*
         错误处理队列，利用一个队列做异步处理。
      */
    private lateinit var decodeErrorReportQueue: BlockingQueue<DecodeErrorReport>

    /**
     * Guarded by synchronizing on the map itself. Entries are written in enqueueErrorReport and
     * checked against the file's current lastModified in errorRecord.
     */
    private val errorRecord = mutableMapOf<ErrorRecordKey, ErrorRecord>()

    /**
     * Supplies both where reports go and which Scheduler the drain loop runs on.
     */
    @Import(defaultImpl = DefaultErrorReporter::class)
    interface ErrorReporter {
        fun reportErrors(extras: Bundle?, filePaths: List<String>)
        fun getScheduler(): Scheduler
    }

    @Implementation
    class DefaultErrorReporter : ErrorReporter {
        override fun reportErrors(extras: Bundle?, filePaths: List<String>) {
            // TODO 上报 errors
        }

        override fun getScheduler(): Scheduler = Schedulers.io()
    }

    private lateinit var context: ModularContext
    /**
     * Non-null while a drain is scheduled or running. It is set in ensureConsumer and cleared in
     * pollOrFinish, and both hold this object's monitor.
     */
    private var reporting: Disposable? = null
    private lateinit var errorQueueConsumer: Scheduler

    /**
     * 启动一个异步队列进行错误处理。该函数应该是线程安全的。
     */
    @Synchronized
    private fun ensureConsumer() {
        // A live disposable means a drain is still pending or running. The drain clears it when
        // the queue empties, so the next report starts a new drain.
        if (reporting?.isDisposed == false) {
            return
        }

        // Drains the queue until pollOrFinish returns null. Because ensureConsumer holds the
        // monitor until the assignment finishes, the drain cannot clear reporting before it is
        // set.
        reporting = Completable.fromAction {
            var report = pollOrFinish()
            while (report != null) {
                // Catching here keeps one bad report from ending the drain and stranding the
                // reports behind it.
                try {
                    handleErrorReport(report)
                } catch (e: Exception) {
                    L.error(TAG, "[handleErrorReport] failed to handle report: $e")
                }
                report = pollOrFinish()
            }
        }
                .subscribeOn(errorQueueConsumer)
                .subscribe({
                    // do nothing
                }, {
                    // do nothing
                })
    }

    /**
     * Polling and clearing under the same lock as ensureConsumer covers the race with a new
     * report. Either the report is queued before this poll and gets drained, or ensureConsumer
     * sees reporting as null and starts a new drain.
     */
    @Synchronized
    private fun pollOrFinish(): DecodeErrorReport? {
        val report = decodeErrorReportQueue.poll()
        if (report == null) {
            reporting = null
        }
        return report
    }

    private fun handleErrorReport(report: DecodeErrorReport) {
        // 收集 error 并上报
        val extras: Bundle? = report.extras
        // A report with no files still calls reportErrors, with an empty list.
        val fileActions: Set<FileOperation> = report.files ?: emptySet()
        // flag 2：需要上报
        val filesToReport = fileActions.asSequence()
                .filter { it.operation.hasFlag(2) }
                .map { it.filePath }.toList()
        val errorReporter = context.getManager(ErrorReporter::class.java)
        errorReporter.reportErrors(extras, filesToReport)

        // 收集需要删除的文件（flag 4 或 flag 1）
        val filesToDelete: List<String> = fileActions.asSequence()
                .filter {
                    // Flag-4 files are already in deletableFiles; flag-1 files are deletable only
                    // if the checks below allow it.
                    it.operation.hasFlag(4)
                            || it.operation.hasFlag(1)
                }
                .map { it.filePath }.toList()

        // 收集可安全删除的文件（flag 4）
        val deletableFiles = fileActions.asSequence()
                .filter { it.operation.hasFlag(4) }
                .map { it.filePath }
                .toCollection(LinkedHashSet())

        val reloadableFiles = mutableSetOf<String>()
        val externalFiles = mutableSetOf<String>()

        // Example: a flag-1 path under the app's private directory that isCachedSong accepts
        // becomes deletable. The same path, if not cached, is only logged as reloadable. A path
        // outside the private directory is logged as external.
        val ccm = context.createManager(CacheSongManager::class.java)
        filesToDelete.forEach { filePath ->
            if (TextUtils.isEmpty(filePath)) {
                return@forEach
            }
            if (isFilePrivateAsset(filePath)) {
                if (ccm.isCachedSong(filePath)) {
                    // 只有 App 缓存文件才可以被删除
                    deletableFiles += filePath
                } else {
                    reloadableFiles += filePath
                }
            } else {
                externalFiles += filePath
            }
        }

        L.info(TAG, "[handleErrorReport] deletableFiles: %s\ninternalFiles: %s\nexternalFiles: %s",
                deletableFiles, reloadableFiles, externalFiles)

        // 删除可安全删除的文件
        val deleted = mutableListOf<String>()
        // A failed delete is only logged, and that path keeps its error records.
        deletableFiles.forEach { filePath ->
            if (!File(filePath).delete()) {
                L.error(TAG, "[handleErrorReport] failed to delete file: $filePath")
            } else {
                deleted.add(filePath)
            }
        }

        // Records are removed for every PlayerType, not just the reporting player, since the file
        // itself is gone.
        PlayerType.values().forEach { player ->
            removeRecord(deleted, player)
        }
    }

    /**
     * Private means the path contains either of the two package-directory segments; a null path
     * counts as not private.
     */
    private fun isFilePrivateAsset(filePath: String?) = filePath != null
            && (filePath.contains("/blackkey/") || filePath.contains("/com.tencent.blackkey/"))

    /**
     * 收集播放过程中错误报告
     */
    fun enqueueErrorReport(report: DecodeErrorReport) {
        // 尽早收集 file 的 lastModified
        synchronized(errorRecord) {
            // Records are taken only when the report names a player. lastModified is read here,
            // before queuing, so it reflects the file at the time of the error, or 0 if the file
            // is missing.
            report.player?.let { player ->
                report.files?.map {
                    errorRecord.put(it.filePath.let { ErrorRecordKey(it, player) }, it.filePath.let { ErrorRecord(ErrorRecordKey(it, player), File(it).lastModified()) })
                }
            }
        }
        // The queue is an unbounded LinkedBlockingQueue, so put does not wait for space.
        decodeErrorReportQueue.put(report)
        ensureConsumer()
    }

    /**
     * Example: the stored lastModified is 1000 and the file now reports 2000. The record is
     * removed and null is returned, so a rewritten file is treated as error-free.
     */
    fun errorRecord(filePath: String, player: PlayerType): ErrorRecord? {
        synchronized(this.errorRecord) {
            val key = ErrorRecordKey(filePath, player)
            val er = errorRecord[key] ?: return null
            // 检查是否过期
            val lastModified = File(filePath).lastModified()
            if (er.lastModified != lastModified) {
                errorRecord.remove(key)
                return null
            }
            return er
        }
    }

    fun removeRecord(filePaths: List<String>, player: PlayerType) {
        synchronized(errorRecord) {
            filePaths.forEach { filePath ->
                errorRecord.remove(ErrorRecordKey(filePath, player))
            }
        }
    }

    data class ErrorRecordKey(val path: String, val player: PlayerType)
    data class ErrorRecord(val key: ErrorRecordKey, val lastModified: Long)

    /**
     * Must run before enqueueErrorReport, because the queue and the scheduler are lateinit and are
     * first set here.
     */
    override fun onCreate(context: ModularContext) {
        this.context = context
        decodeErrorReportQueue = LinkedBlockingQueue<DecodeErrorReport>()
        errorQueueConsumer = context.getManager(ErrorReporter::class.java).getScheduler()
    }

    /**
     * Disposing stops the drain, but any reports still queued stay in the queue unhandled.
     */
    override fun onDestroy(context: ModularContext) {
        reporting?.dispose()
    }
}
