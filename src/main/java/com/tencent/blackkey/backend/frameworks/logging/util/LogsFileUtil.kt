/*
 * Gathers, splits and archives log files. getLastDaysLogFile keeps files in a directory whose
 * names start with a date inside a window ending now, while todayNetLogs keeps files in the
 * configured log path that were modified today. split cuts one file into numbered parts of a fixed
 * size inside a destination directory. zip writes files and directory contents into one archive,
 * flattening directories and suffixing clashing entry names; apart from its tag the object holds
 * no state.
 */
package com.tencent.blackkey.backend.frameworks.logging.util

import android.text.TextUtils
import com.tencent.blackkey.common.utils.hours
import com.tencent.blackkey.common.utils.pick
import com.tencent.blackkey.common.utils.safeClose
import com.tencent.blackkey.component.logger.L
import app.cyclone.Cyclone
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipOutputStream
import kotlin.time.ExperimentalTime

object LogsFileUtil {
    val TAG = LogsFileUtil::class.java.simpleName

    private fun addCustomLogFile(
        logDir: File,
        outListFiles: MutableList<File>,
        startTimeMills: Long,
        diffInMills: Long
    ) {

        // The window runs from startTimeMills minus diffInMills up to startTimeMills, and both
        // ends are reduced to calendar days in the default time zone.
        val todayCalendar = Calendar.getInstance().apply { timeInMillis = startTimeMills }
        val startDayCalendar =
            Calendar.getInstance().apply { timeInMillis = startTimeMills - diffInMills }

        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val endString = sdf.format(todayCalendar.time)
        val startString = sdf.format(startDayCalendar.time)

        // The leading yyyy-MM-dd part of each file name is compared as a string against the
        // bounds, both inclusive, so only names that begin with that date pattern fall into range.
        logDir.listFiles()?.also { list ->
            for (f in list) {
                // Only the leading characters, as many as the formatted date has, are compared as
                // strings. A name shorter than that, or one starting with other text, is compared
                // as it stands.
                var name = f.name.take(endString.length)
                if (name >= startString && name <= endString) {
                    outListFiles.add(f)
                }
            }
        }
    }

    /**
     * Inserts "_uin" before the ".log" suffix and returns the new file, or returns the original
     * when the path lacks that suffix or the rename fails.
     */
    private fun renameLogFile(uin: String?, preparedFile: File): File {
        val tempLogFilePath = preparedFile.absolutePath
        if (!tempLogFilePath.endsWith(".log")) {
            return preparedFile
        }
        val userUin = if (TextUtils.isEmpty(uin)) "" else "_$uin"
        val newLogFilePath = tempLogFilePath.substring(0, tempLogFilePath.length - 4) +
                userUin +
                ".log"
        val newFile = File(newLogFilePath)
        return if (preparedFile.renameTo(newFile)) {
            newFile
        } else {
            L.d(TAG, "[getTodayLogFile] fail rename to $newLogFilePath")
            preparedFile
        }
    }

    fun getLastDaysLogFile(logDir: File, days: Int): List<File> {
        L.i(TAG, "[getLastDaysLogFile] days=%d", days)
        // Days below 1 are raised to 1. The value from hours, times 24, becomes the width
        // subtracted from the current time.
        val offset = (if (days < 1) 1 else days).hours
        val list = ArrayList<File>()
        addCustomLogFile(logDir, list, System.currentTimeMillis(), offset.toLong() * 24)
        L.i(TAG, "[getLastDaysLogFile] file size=%d", list.size)
        return list
    }

    @ExperimentalTime
    val todayNetLogs: List<File>
        get() {
            val day = SimpleDateFormat("yyyy-MM-dd")
            val today = day.format(Date())
            // A file counts as today's when its last-modified time formats to the same day string
            // as now.
            return File(Cyclone.env.logPath.orEmpty())
                .listFiles { it: File ->
                    it.isFile && day.format(Date(it.lastModified())) == today
                }.toList()
        }

    /**
     * 分割 @src的文件，到 @dest，大小限制为 @sizeMB
     */
    fun split(src: String, sizeMB: Int, dest: String): List<File> {
        val srcFile = File(src)
        if (!srcFile.exists()) {
            return emptyList()
        }
        val size = srcFile.length()
        // For example, sizeMB 2 gives 2097152 bytes, and a 5 MiB file then yields 2 full parts
        // plus one remainder, so 3 parts. An empty file yields 0 parts and an empty list.
        val sizeLimit = (sizeMB * (1 shl 20)).toLong()
        val splitNumber = if (size % sizeLimit == 0L) {
            (size / sizeLimit).toInt()
        } else {
            (size / sizeLimit).toInt() + 1
        }
        val splitFiles = ArrayList<File>()

        var inputStream: FileInputStream? = null
        var bis: BufferedInputStream? = null
        var bos: BufferedOutputStream? = null

        try {
            inputStream = FileInputStream(srcFile)
            bis = BufferedInputStream(inputStream)

            val needSize = sizeLimit
            // loop for split file
            val buffer = ByteArray(1 shl 20)
            var length: Int

            for (i in 0 until splitNumber) {
                // create split file
                val childFile = "$dest${File.separator}${srcFile.name}-$i"
                val childTarget = File(childFile)
                // Each part is listed before it is written, so after an IO error the list can name
                // parts that are partial or missing.
                splitFiles.add(childTarget)
                bos = BufferedOutputStream(FileOutputStream(childFile))
                var sum = 0
                length = 0
                while (length != -1) {
                    length = bis.read(buffer)
                    if (length == -1) {
                        break
                    }
                    bos.write(buffer, 0, length)
                    sum += length
                    // A part ends after the first read that brings its total to the limit. The
                    // next part continues from the same shared input stream.
                    if (sum >= needSize) {
                        break
                    }
                }

                bos.close()
            }
        } catch (e: FileNotFoundException) {
            L.e(TAG, "[split]file not found, e[%s]", e)
        } catch (e: IOException) {
            L.e(TAG, "[split]catch io e[%s]", e)
        } finally {
            safeClose(inputStream)
            safeClose(bis)
            // Closing bos here covers a part left open when a read or write throws.
            safeClose(bos)
        }
        return splitFiles
    }

    @Throws(IOException::class)
    fun zip(srcFiles: List<File>, dest: File) {
        // With no sources, no archive file is created.
        if (srcFiles.isEmpty()) return

        fun addFile(file: File, zipBase: String?, output: ZipOutputStream) {
            when {
                file.isFile -> {
                    val eventName = TextUtils.isEmpty(zipBase).pick(file.name, zipBase)
                    var exceptionCount = 0
                    // On a "duplicate entry" error the name is retried as name(1) up to name(9).
                    // Any other ZipException is rethrown.
                    while (exceptionCount < 10) {
                        val finalName =
                            if (exceptionCount == 0) eventName else "$eventName($exceptionCount)"
                        try {
                            output.putNextEntry(ZipEntry(finalName))
                            break
                        } catch (e: ZipException) {
                            if (!e.localizedMessage.startsWith("duplicate entry")) throw e
                            exceptionCount++
                        }
                    }

                    // use closes only the source stream, so the archive stays open for the next
                    // entry.
                    file.inputStream()
                        .buffered(DEFAULT_BUFFER_SIZE)
                        .use { it.copyTo(output, DEFAULT_BUFFER_SIZE) }
                }
                file.isDirectory -> {
                    // Children get the same zipBase, so directories are flattened and same-named
                    // files from different folders rely on the duplicate suffixes.
                    file.listFiles()?.forEach {
                        // already using `zipBase`
                        addFile(it, zipBase, output)
                    }
                }
            }
        }

        // use closes the archive and the underlying file stream, even when adding an entry throws.
        ZipOutputStream(dest.outputStream().buffered(DEFAULT_BUFFER_SIZE)).use { output ->
            srcFiles.forEach { addFile(it, null, output) }
            output.flush()
            output.closeEntry()
        }
    }
}
