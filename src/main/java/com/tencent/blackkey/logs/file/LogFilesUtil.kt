/*
 * Selects log files whose names start with a date inside a recent window, cuts one file into
 * numbered parts of bounded size, and packs files into a single zip archive. getLastDaysLogFiles
 * normalises the day count and passes a millisecond span to collectLogFiles, which compares
 * date-prefix strings. splitFile and zipFiles do not depend on each other; the upload code zips
 * first and then splits the archive. The members share only the tag used in log calls.
 */
package com.tencent.blackkey.logs.file

import com.tencent.blackkey.common.utils.IoUtils
import com.tencent.blackkey.common.utils.TimeUtils
import com.tencent.blackkey.component.logger.L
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
import java.util.zip.ZipOutputStream

/**
 * # 日志文件工具类
 */
object LogFilesUtil {

    private var tag = "LogsFileUtil"

    /**
     * 获取按最近天数过滤的log路径列表
     *
     * @param logDir log路径
     * @param logFileFilterDay 最近N天
     * @return 文件列表
     */
    fun getLastDaysLogFiles(logDir: File, logFileFilterDay: Int): List<File> {
        L.debug(tag, "[getLastDaysLogFile] days=%d", logFileFilterDay)

        // A day count below 1, including zero and negatives, is raised to 1. The window then
        // reaches back one day, so files dated today and the day before qualify.
        val days = if (logFileFilterDay < 1) 1 else logFileFilterDay
        val mill = TimeUtils.hoursToMillis(days)

        val tempList = ArrayList<File>()
        // The span is 24 times what hoursToMillis returns for the day count. For days = 2, the
        // lower bound is the date two days before now, so three dates match.
        collectLogFiles(logDir, tempList, System.currentTimeMillis(), 24L * mill)

        L.debug(tag, "[getLastDaysLogFile] file size=%d", tempList.size)
        return tempList
    }

    /**
     * 收集文件名落在时间范围内的log文件
     *
     * @param logDir log路径
     * @param outList 结果列表
     * @param now 现在的时间（毫秒，long）
     * @param lastDayMills 往前回溯的时长（毫秒，long）
     */
    private fun collectLogFiles(logDir: File, outList: MutableList<File>, now: Long, lastDayMills: Long) {

        val nowDateCalendar = Calendar.getInstance().apply { timeInMillis = now }
        val lastDateCalendar = Calendar.getInstance().apply { timeInMillis = now - lastDayMills }

        // The zero-padded yyyy-MM-dd form makes string order follow date order. That is what lets
        // the range check below use plain string comparison.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val nowDateStr = sdf.format(nowDateCalendar.time)
        val lastDateStr = sdf.format(lastDateCalendar.time)

        // listFiles returns null when logDir is not a readable directory, and then nothing is
        // added. Only direct children are checked, and a directory with a matching name is added
        // like a file.
        val children = logDir.listFiles()
        if (children != null) {
            for (n in children) {

                // Takes as many leading characters as a formatted date has, and both bounds are
                // inclusive. A name shorter than that is compared whole.
                val fileName = n.name.take(nowDateStr.length)
                if (fileName >= lastDateStr && fileName <= nowDateStr) {
                    outList += n
                }
            }
        }
    }

    /**
     * Writes parts named <name>-0, <name>-1 and so on into logsPath and returns them in order. A
     * missing or empty input file yields an empty list.
     */
    fun splitFile(filePath: String, maxSizeMb: Int, logsPath: String): List<File> {

        val file = File(filePath)
        if (!file.exists()) return emptyList()

        val fileSize = file.length()
        val sizeMb = (maxSizeMb * 1024 * 1024).toLong()

        // This is ceiling division. A 12 MB file with maxSizeMb = 5 gives two full parts plus a
        // remainder, so three parts of about 5, 5 and 2 MB.
        val fileNum = if (fileSize % sizeMb == 0L) {
            (fileSize / sizeMb).toInt()
        } else {
            (fileSize / sizeMb).toInt() + 1
        }

        val fileList = ArrayList<File>()
        var fileInputStream: FileInputStream? = null
        var bufferedInputStream: BufferedInputStream? = null
        var bufferedOutputStream: BufferedOutputStream? = null

        try {
            fileInputStream = FileInputStream(file)
            bufferedInputStream = BufferedInputStream(fileInputStream)

            val readBuf = ByteArray(1024 * 1024)
            for (i in 0 until fileNum) {
                val splitFileName = logsPath + File.separator + file.name + "-" + i
                // The part is listed before any bytes are written. After an I/O error, the
                // returned list can therefore name a part that is partial or was never created.
                fileList.add(File(splitFileName))
                bufferedOutputStream = BufferedOutputStream(FileOutputStream(splitFileName))

                // 写入
                var count = 0L
                while (true) {
                    val readCount = bufferedInputStream.read(readBuf)
                    if (readCount != -1) {
                        bufferedOutputStream.write(readBuf, 0, readCount)
                        count += readCount
                        // A part ends once at least sizeMb bytes have been copied into it, or at
                        // end of input. The last part therefore holds the remainder.
                        if (count >= sizeMb) break
                    } else {
                        break
                    }
                }
                bufferedOutputStream.close()
            }
        } catch (e: FileNotFoundException) {
            // Errors are logged, not rethrown, and the caller receives whatever parts were listed
            // up to that point.
            L.error(tag, "[split]file not found, e[%s]", e)
        } catch (e: IOException) {
            L.error(tag, "[split]catch io e[%s]", e)
        } finally {
            IoUtils.closeQuietly(fileInputStream)
            IoUtils.closeQuietly(bufferedInputStream)
            IoUtils.closeQuietly(bufferedOutputStream)
        }
        return fileList
    }

    @Throws(IOException::class)
    fun zipFiles(inputFiles: List<File>, dstFile: File) {

        // An empty input list creates no archive at all, so dstFile may not exist afterwards.
        if (inputFiles.isEmpty()) return

        // append = false truncates any existing dstFile.
        val stream = ZipOutputStream(BufferedOutputStream(FileOutputStream(dstFile, false), 8192))
        stream.use { out ->
            for (f in inputFiles) {
                // A null base path makes each entry take the file's own name. Directories are
                // walked recursively.
                ZipEntryWriter.invoke(f, null, out)
            }
            out.flush()
            // Closes the last open entry. use then closes the zip stream and the file under it,
            // which writes the archive's central directory.
            out.closeEntry()
        }
    }
}
