/*
 * Collects statistics log lines, buffers them in memory, writes them to a per-app file on a
 * background HandlerThread, and uploads them from that file in batches. addLog either sends a line
 * at once or appends it to ioCache. Once the cache passes a size threshold, a debounced message
 * writes it to the file on the IO thread. A main-looper timer regularly posts upload requests to
 * the same IO thread; each request reads up to one batch of lines, sends them as a JSON array and,
 * on success, cuts those lines from the head of the file. logLineNumber links reading and trimming
 * and is mirrored to SharedPreferences.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.statistics.LogUploader.SendCallback
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.storage.StorageDir
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.Reader
import java.io.Writer

class StatisticsManager(private val context: Context, private val config: StatisticsConfig) {
    companion object {
        private const val TAG = "StatisticsManager"

        /**
         * MSG_UI_START and MSG_UI_WRITE share a value but are sent to different handlers (main
         * looper and IO thread), so each handler reads it on its own.
         */
        private const val MSG_UI_START = 1
        private const val MSG_UI_WRITE = 1
        private const val MSG_IO_UPLOAD = 2

        private const val KEY_SP_LOG_LINE_NUMBER = "logLineNumber"

        /**
         * Removes [rangeCount] lines starting at [rangeStart] by copying the rest into a temporary file
         * that then replaces the original.
         */
        @Throws(IOException::class)
        private fun removeLines(path: String, rangeStart: Int, rangeCount: Int) {
            val original = File(path)
            val tmp = File("$path.tmp")
            val reader = BufferedReader(FileReader(original))
            val writer = BufferedWriter(FileWriter(tmp))
            var lineNumber = 0
            do {
                val dataLine = reader.readLine() ?: break
                if (lineNumber < rangeStart || lineNumber >= rangeStart + rangeCount) {
                    writer.write(dataLine + "\n")
                }
                lineNumber++
            } while (true)
            if (rangeStart + rangeCount > lineNumber) {
                L.warn("StatisticsManager", "End of file reached.")
            }
            reader.close()
            writer.close()
            if (!tmp.renameTo(original)) {
                throw IOException("failed to move tmp file to: $original")
            }
        }
    }

    /**
     * Pending lines, each ending in a newline, that are not yet on disk; appended from callers'
     * threads and drained on the IO thread or by flush.
     */
    private val ioCache = StringBuffer()
    private var ioHandler: Handler? = null
    private var ioThread: HandlerThread? = null
    private var writer: BufferedWriter? = null
    /**
     * Number of file lines consumed by the latest read batch, or -1 when none is pending;
     * trimSentLines removes exactly this many lines from the file head.
     */
    private var logLineNumber = -1

    private val uiHandler: Handler

    private val uploadListener: SendCallback
    /**
     * Set while a batch upload is in flight so later upload messages return early; cleared only in
     * onUploadFinished.
     */
    private var uploading: Boolean

    private var storagePaths: StorageDir? = null
    private val prefs: SharedPreferences


    init {
        uiHandler = object : Handler(Looper.getMainLooper()) {

            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_UI_START) {
                    postUploadMessage(false)

                    // Each tick posts a threshold-checked upload and re-arms itself, so scheduled
                    // uploads recur every logFileExpireTime ms.
                    if (config.logFileExpireTime > 0) {
                        sendEmptyMessageDelayed(MSG_UI_START, config.logFileExpireTime.toLong())
                    }
                }
            }
        }

        uploadListener = object : SendCallback {
            override fun onSuccess() {
                // Results are posted to the IO thread so that uploading, logLineNumber and file
                // trimming change on the same thread that runs uploadLogs.
                ioHandler!!.post { onUploadFinished(true) }
            }

            override fun onFailure() {
                ioHandler!!.post { onUploadFinished(false) }
            }
        }

        // Each limit is later used as a delay, threshold or loop bound, so non-positive values are
        // rejected here.
        if (this.config.logFileExpireTime <= 0) {
            throw IllegalArgumentException("uploadTimeGap must > 0")
        }

        if (this.config.logLineCountThresh <= 0) {
            throw IllegalArgumentException("uploadLineCountThreshold must > 0")
        }

        if (this.config.memoryLineLengthBytes <= 0) {
            throw IllegalArgumentException("memoryLineLength must > 0")
        }

        if (this.config.logCountPerRequest <= 0) {
            throw IllegalArgumentException("linesPerUpload must > 0")
        }

        if (this.config.spanForWriteDisk <= 0) {
            throw IllegalArgumentException("spanForWriteDisk must > 0")
        }
        this.uploading = false
        this.storagePaths = config.getStorageDir(context)
        this.prefs = context.getSharedPreferences(config.description, 0)
        // Restores the pending batch size saved before a restart; -1 means no batch is pending.
        this.logLineNumber = prefs.getInt(KEY_SP_LOG_LINE_NUMBER, -1)
        this.startIoThread()
        uiHandler.sendEmptyMessageDelayed(MSG_UI_START, config.logFileExpireTime.toLong())

        // 保证关闭
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Wraps the previous default handler so cached lines are written out before a crash ends
        // the process; errors from flush are swallowed so the previous handler still runs.
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            try {
                flush()
            } catch (ignored: Exception) {
            }

            oldHandler.uncaughtException(thread, ex)
        }
    }

    private fun openLogWriter(): Writer? {
        val fileNamePath = File(storagePaths!!.path, this.config.appKey).absolutePath
        // Parent directory of the log file, kept with its trailing slash.
        val dir = File(fileNamePath.substring(0, fileNamePath.lastIndexOf('/') + 1))
        val file = File(fileNamePath)
        var success = false
        try {
            success = file.exists()
            if (!success) {
                val dirExists: Boolean
                if (dir.exists()) {
                    dirExists = true
                } else {
                    dirExists = dir.mkdirs()
                }
                if (dirExists) {
                    success = file.createNewFile()
                }
                // The file was missing and has been recreated, so any cached writer is dropped; it
                // would belong to a file no longer at this path.
                this.writer = null
            }
        } catch (e: Throwable) {
            L.error(TAG, e, "[getWriter] failed to create file: $fileNamePath")
        }

        // An append-mode writer is opened once and reused until closeWriter or flush clears it.
        if (success && this.writer == null) {
            try {
                this.writer = BufferedWriter(FileWriter(file, true))
            } catch (e: Exception) {
                L.error(TAG, e, "[getWriter] failed to create writer.")
            }
        }
        return this.writer
    }

    private fun startIoThread() {
        if (this.ioThread != null) {
            return
        }
        ioThread = HandlerThread("StatIo")
        ioThread!!.start()


        ioHandler = object : Handler(ioThread!!.looper) {


            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Locks the manager's monitor, the same one flush and closeWriter use, so two
                    // threads never use the shared writer at once.
                    MSG_UI_WRITE -> synchronized(this@StatisticsManager) { try {
                        val writer: Writer? = openLogWriter()
                        if (writer != null) {
                            val toWrite = ioCache.toString()
                            writer.write(toWrite)
                            writer.flush()
                            // Deletes only the snapshot's length, so lines appended by other
                            // threads after toString stay cached for the next write.
                            ioCache.delete(0, toWrite.length)
                            ioCache.trimToSize()
                        }
                    } catch (e: Exception) {
                        L.error(TAG, e, "[MSG_UI_WRITE] oom!")
                    } catch (e: OutOfMemoryError) {
                        L.error(TAG, e, "[MSG_UI_WRITE] oom!")
                    }
                    }


                    MSG_IO_UPLOAD -> {
                        // arg1 of 1 means the line-count threshold is skipped.
                        uploadLogs(msg.arg1 == 1)
                    }
                }
            }
        }
    }

    private fun cleanUpSentLogs() {
        trimSentLines()
        // The writer is closed after trimming because removeLines replaces the file by rename, and
        // an open append writer would still point at the old file.
        closeWriter()
    }

    private fun trimSentLines() {
        val file = File(this.storagePaths!!.path, this.config.appKey)
        // Nothing is trimmed when no batch is pending (-1) or the batch read zero lines.
        if (this.logLineNumber > 0 && file.exists()) {
            try {
                removeLines(file.absolutePath, 0, this.logLineNumber)
                this.logLineNumber = -1
                saveLogLineNumber()
            } catch (e: IOException) {
                L.error(TAG, e, "failed to clear file!")
            }

        }
    }

    private fun saveLogLineNumber() {
        val edit = prefs.edit()
        edit.putInt(KEY_SP_LOG_LINE_NUMBER, logLineNumber)
        edit.apply()
    }

    @Synchronized
    private fun closeWriter() {
        val w = this.writer
        if (w != null) {
            try {
                w.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            this.writer = null
        }
        // Resetting the count means a failed batch stays at the file head and is read again next
        // time.
        this.logLineNumber = -1
        saveLogLineNumber()
    }

    private fun openLogReader(): Reader? {
        var reader: Reader? = null
        val fileNamePath = File(this.storagePaths!!.path, this.config.appKey).absolutePath
        try {

            val dir = File(fileNamePath.substring(0, fileNamePath.lastIndexOf('/') + 1))
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(fileNamePath)
            val success: Boolean
            if (!file.exists()) {
                success = file.createNewFile()
            } else {
                success = true
            }
            if (success) {
                reader = BufferedReader(FileReader(file))
            }
        } catch (e: Exception) {
            L.error(TAG, e, "[getReader] failed")
        }

        return reader
    }

    /**
     * 上传日志，通过ioHandler发送
     */
    private fun postUploadMessage(ignoreLogLines: Boolean) {
        val msg = ioHandler!!.obtainMessage()
        msg.what = MSG_IO_UPLOAD
        msg.arg1 = if (ignoreLogLines) 1 else 0
        ioHandler!!.sendMessage(msg)
    }

    fun uploadNow() {
        // Sends whatever is in the file without waiting for logLineCountThresh lines.
        postUploadMessage(true)
    }

    private fun uploadLogs(ignoreLogLines: Boolean) {
        if (this.uploading) {
            return
        }
        if (!ApnManager.isNetworkAvailable()) {
            return
        }
        // Reading also sets logLineNumber to the number of lines consumed, which the threshold
        // check below and a later trim rely on.
        val lines = readLogLines() ?: return
        if (lines!!.isEmpty()) {
            return
        }
        // With a threshold of 50 and 30 lines read, a scheduled upload sends nothing and the 30
        // lines stay in the file; uploadNow would send them.
        val needSend = this.logLineNumber >= this.config.logLineCountThresh || ignoreLogLines
        L.info(TAG, "[sendStaticsScheduled] length=%d,ignoreLogLines=%b,needSend=%b", this.logLineNumber, ignoreLogLines, needSend)
        if (needSend) {
            this.uploading = true
            // Lines are joined into one JSON array body, so lines {a} and {b} become [{a},{b}].
            this.config.settings.upload(this.context, "[" + TextUtils.join(",", lines) + "]", this.uploadListener)
        }
        // Persists the in-flight batch size so it survives a restart before the callback arrives.
        if (this.uploading) {
            saveLogLineNumber()
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun flush() {
        // The writer is closed and cleared after writing, so the next write reopens the file.
        val w = openLogWriter()
        w?.use {
            val toWrite = ioCache.toString()
            it.write(toWrite)
            it.flush()
            ioCache.delete(0, toWrite.length)
            ioCache.trimToSize()
            it.close()
            writer = null
        }

        // Opening the reader makes sure the log file exists.
        val r = openLogReader()
        r?.use {

        }
    }

    private fun readLogLines(): List<String>? {
        val r = openLogReader() as? BufferedReader
        return r?.use {
            var list: ArrayList<String>? = ArrayList()
            try {
                // Every line read is counted, including skipped ones, because the trim removes
                // file lines rather than sent items.
                logLineNumber = 0
                while (logLineNumber < config.logCountPerRequest) {
                    val readLine: String = it.readLine() ?: break
                    // Only lines starting with '{' are sent; a line holding several objects back
                    // to back gets commas between them so it fits in the array.
                    if (readLine.startsWith("{")) {
                        list!!.add(readLine.replace("}{", "},{"))
                    }
                    logLineNumber++
                }
            } catch (e: Exception) {
                L.error(TAG, e, "failed to serialize item")
                list = null
                // After a read error no batch is pending, so nothing is trimmed.
                logLineNumber = 0
                return@use null
            } finally {
                // If a batch read lines but none were sendable, they are cut from the file at once
                // so they are not read again; 3 non-JSON lines give logLineNumber 3 and an empty
                // list, so the first 3 lines are removed.
                if (list != null && list.isEmpty() && logLineNumber > 0) {
                    cleanUpSentLogs()
                }
            }

            list
        }
    }


    /**
     * 可能会成功或者失败，比如：无网络的环境下，或者上传地址错误。
     * 所以在失败时，一定要将文件写入磁盘，至少2跟随系统生命周期
     * @param item 日志项
     */
    private fun uploadItem(item: String) {
        // Empty items are dropped before any network call.
        if (item.isEmpty()) {
            return
        }
        this.config.settings.upload(this.context, "[$item]", object : SendCallback {
            override fun onFailure() {
                // A failed direct send falls back to the cache, so the item goes out later in a
                // batch upload.
                appendLine(item)
            }

            override fun onSuccess() {
            }
        })
    }

    /**
     * 增加日志项
     * uploadImmediately：true，默认立即上传（无缓存），若失败则写入文件，成功不写入文件
     * uploadImmediately：false, 先缓存，累积到一定数量后再上传
     *
     * @param line 日志项
     * @param uploadImmediately 是否立即上传
     */
    fun addLog(line: String, uploadImmediately: Boolean) {
        // Without a network, even a request for immediate upload takes the cached path.
        if (uploadImmediately && ApnManager.isNetworkAvailable()) {
            uploadItem(line)
        } else {
            appendLine(line)
        }
    }

    /**
     * 添加行，每满足一次内存缓存大小就Write一次
     */
    private fun appendLine(line: String) {
        if (TextUtils.isEmpty(line)) {
            return
        }
        ioCache.append(line).append("\n")
        // Debounced write: with a 1000-character threshold and a 5000 ms span, each append once
        // the cache holds at least 1000 characters cancels and reschedules the write, so it runs 5
        // s after the last such append.
        if (ioCache.length >= config.memoryLineLengthBytes) {
            ioHandler!!.removeMessages(MSG_UI_WRITE)
            ioHandler!!.sendEmptyMessageDelayed(MSG_UI_WRITE, config.spanForWriteDisk.toLong())
        }
    }

    private fun onUploadFinished(success: Boolean) {
        if (success) {
            cleanUpSentLogs()
        } else {
            // On failure the lines stay in the file, and the count reset makes the next read start
            // again from the head.
            closeWriter()
        }
        uploading = false
    }
}
