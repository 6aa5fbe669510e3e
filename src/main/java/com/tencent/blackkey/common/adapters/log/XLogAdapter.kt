/*
 * Writes log lines through the native xlog library into a directory per day under logDir.
 * Construction first deletes day directories older than keepDays, then loads the native libraries
 * and opens the appender. If that setup fails, debug builds rethrow, while other builds report the
 * exception and fall back to an appender that drops everything. isLoggable filters by level, and
 * log maps each Android level onto one of the appender's calls.
 */
package com.tencent.blackkey.common.adapters.log

import android.util.Log
import com.tencent.blackkey.common.frameworks.crash.CrashHandler
import com.tencent.blackkey.common.utils.joinPath
import com.tencent.blackkey.common.utils.TimeUtils
import com.tencent.mars.xlog.Xlog
import com.tencent.mars.xlog.a.b
import logger.LogAdapter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class XLogAdapter(
    private val logDir: File,
    private val debug: Boolean,
    processName: String
) : LogAdapter {
    private val keepDays = 7
    /**
     * Day directories are named with this pattern and compared as strings. Zero-padded yyyy-MM-dd
     * sorts in date order, which is why the comparison works.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * A cleanup failure is only logged: the try/catch yields Unit either way, and run then builds
     * the appender regardless.
     */
    private val xlog: b = try {
        clearOldLogs()
    } catch (t: Throwable) {
        Log.e("XLogAdapter", "failed to clearOldLogs", t)
    }.run {
        try {
            // Any failure from here on, including a library that cannot be loaded, lands in the
            // catch below.
            System.loadLibrary("c++_shared")
            System.loadLibrary("marsxlog")
            // Logs go to logDir/<today's date>, and the cache goes to logDir/cache/<processName>.
            // For the name prefix, colons are replaced, so "app:remote" becomes "app_remote".
            val logPath = joinPath(logDir.absolutePath, dateFormat.format(Date()))
            val cachePath = joinPath(logDir.absolutePath, "cache", processName)
            Xlog.appenderOpen(
                1,
                0,
                cachePath,
                logPath,
                processName.replace(":", "_"),
                0,
                "XLOG_PUBLIC_KEY_PLACEHOLDER"
            )

            Xlog.setConsoleLogOpen(debug)

            Xlog()
        } catch (t: Throwable) {
            // In debug builds the error escapes the constructor. Otherwise every later call hits
            // the no-op appender.
            if (debug) throw t

            CrashHandler.reportCaughtException(Thread.currentThread(), t, "XLog")

            NoopXlogAppender()
        }
    }

    override fun isLoggable(level: Int, tag: String?): Boolean {
        // With debug on, DEBUG and above pass; with debug off, only INFO and above pass. VERBOSE
        // never passes.
        return if (debug) level >= Log.DEBUG else level >= Log.INFO
    }

    override fun flush() {
        xlog.appenderFlush(true)
    }

    /**
     * A null tag becomes "". The thread name goes in the fileName slot, funcName is "", and line
     * and maintid are 0.
     */
    override fun log(level: Int, tag: String?, msg: String) {
        val msgTag = tag ?: ""
        val thread = Thread.currentThread()
        val msgThreadName = thread.name
        val myPid = android.os.Process.myPid()
        when (level) {
            Log.VERBOSE -> {
                xlog.logV(msgTag, msgThreadName, "", 0, myPid, thread.id, 0, msg)
            }
            Log.DEBUG -> {
                xlog.logD(msgTag, msgThreadName, "", 0, myPid, thread.id, 0, msg)
            }
            Log.INFO -> {
                xlog.logI(msgTag, msgThreadName, "", 0, myPid, thread.id, 0, msg)
            }
            Log.WARN -> {
                xlog.logW(msgTag, msgThreadName, "", 0, myPid, thread.id, 0, msg)
            }
            Log.ASSERT -> {
                xlog.logW(msgTag, msgThreadName, "", 0, myPid, thread.id, 0, msg)
            }
            Log.ERROR -> {
                xlog.logE(msgTag, msgThreadName, "", 0, myPid, thread.id, 0, msg)
            }
            else -> {
                xlog.logI(msgTag, msgThreadName, "", 0, myPid, thread.id, 0, msg)
            }
        }
    }

    private fun clearOldLogs() {
        // A null listFiles result leaves everything untouched. Matches are collected first and
        // deleted afterwards.
        logDir.listFiles()?.run {
            mutableListOf<File>().apply {
                for (file in this@run) {
                    if (file.isDirectory) {
                        val fileName = file.name
                        val deadDateString = dateFormat.format(Date(System.currentTimeMillis() - TimeUtils.daysToMillis(keepDays)))
                        // The comparison is strict, so a directory named exactly the cutoff day is
                        // kept. A non-date directory such as "cache" sorts after every digit-led
                        // date string, so it is never removed.
                        if (fileName < deadDateString) add(file)
                    }
                }
            }.forEach {
                it.deleteRecursively()
            }
        }
    }

    /**
     * Stands in after a failed native setup, so log and flush run unchanged with no null checks.
     */
    class NoopXlogAppender : b {
        override fun logV(tag: String, fileName: String, funcName: String, line: Int, pid: Int, tid: Long, maintid: Long, log: String) {
        }

        override fun logD(tag: String, fileName: String, funcName: String, line: Int, pid: Int, tid: Long, maintid: Long, log: String) {
        }

        override fun logI(tag: String, fileName: String, funcName: String, line: Int, pid: Int, tid: Long, maintid: Long, log: String) {
        }

        override fun logW(tag: String, fileName: String, funcName: String, line: Int, pid: Int, tid: Long, maintid: Long, log: String) {
        }

        override fun logE(tag: String, fileName: String, funcName: String, line: Int, pid: Int, tid: Long, maintid: Long, log: String) {
        }

        override fun appenderFlush(isSync: Boolean) {
        }
    }
}
