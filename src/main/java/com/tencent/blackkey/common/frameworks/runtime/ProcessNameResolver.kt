/*
 * Finds the current process's name. It prefers the platform call on API 28 and up, then the first
 * NUL-terminated entry of /proc/self/cmdline, then the ActivityManager entry whose pid matches
 * this process.
 */
package com.tencent.blackkey.common.frameworks.runtime

import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.content.Context
import java.io.FileInputStream

object ProcessNameResolver {

    fun getProcessName(context: Context): String {
        // Android names the process itself from API 28 on; /proc/self/cmdline is the fallback.
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        // Only the first 64 bytes are read, so a longer name comes back cut off.
        val len = 64
        val data = ByteArray(len)
        // read the process name from /proc/self/cmdline
        var processName: String? = FileInputStream("/proc/self/cmdline").use { cmdOut ->
            val available = cmdOut.read(data)
            // cmdline separates arguments with NUL bytes, so the name ends at the first one; the
            // read count is used instead when no NUL is found at an index above zero.
            val realLen = data.indexOfByte(b = 0x00, to = available).takeIf { it > 0 } ?: available
            val cmdline = String(data, 0, realLen)
            cmdline.trim()
        }
        if (!processName.isNullOrEmpty()) {
            return processName
        }
        val appCtx = context.applicationContext
        val manager = appCtx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val processes = manager?.runningAppProcesses
        if (processes?.isNotEmpty() == true) {
            val mainPid = android.os.Process.myPid()
            processName = processes.firstOrNull { it.pid == mainPid }?.processName
        }
        // Throws when neither /proc nor ActivityManager yields a name.
        if (processName.isNullOrEmpty()) {
            throw RuntimeException("failed to get process name")
        }
        return processName
    }

}

private fun ByteArray.indexOfByte(b: Byte, from: Int = 0, to: Int = size): Int {
    return indices.firstOrNull { this[it] == b } ?: -1
}
