/*
 * Finds the current process's name, first from the start of /proc/self/cmdline and, when that
 * yields nothing, from the ActivityManager entry whose pid matches this process. It throws a
 * RuntimeException when neither source gives a non-empty name.
 */
package com.tencent.blackkey.common.frameworks.runtime

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.FileInputStream

object ProcessUtil {

  // Scans the whole buffer; offset and length are not applied.
  private fun indexOf(haystack: ByteArray, offset: Int, length: Int, needle: Byte): Int {
    var i = 0
    while (i < haystack.size) {
      if (haystack[i] == needle) {
        return i
      }
      i++
    }
    return -1
  }

  fun getProcessName(context: Context): String {
    var processName: String? = null
    val size = 64
    val buffer = ByteArray(size)
    val len = FileInputStream("/proc/self/cmdline").use { fis ->
      val len = fis.read(buffer)
      // The name ends at the first NUL byte: for cmdline "app:remote\0" idx is 10, so 10 bytes are
      // decoded. When idx is 0 or -1, all bytes read are used.
      val idx = indexOf(buffer, 0, len, 0.toByte())
      if (idx > 0) idx else len
    }
    processName = String(buffer, 0, len, Charsets.UTF_8).trim()
    if (!processName.isNullOrEmpty()) {
      return processName
    }

    var am: ActivityManager?
    am = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    if (am != null) {
      val runningApps = am.runningAppProcesses
      if (runningApps != null && runningApps.isNotEmpty()) {
        val pid = Process.myPid()
        // Fallback: picks the running process entry whose pid equals this process's pid.
        processName = runningApps.firstOrNull {
          it.pid == pid
        }?.processName
      }
    }

    return if (!processName.isNullOrEmpty()) {
      processName
    } else {
      throw RuntimeException("failed to get process name")
    }
  }
}
