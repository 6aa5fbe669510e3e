/*
 * Reads Android system properties by running getprop and keeps each answer in a per-process map
 * keyed by name, so later calls for the same name skip starting a process.
 */
package com.tencent.blackkey.common.utils

import android.text.TextUtils
import com.tencent.blackkey.component.logger.L
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object SystemProperties {

    /**
     * A plain HashMap with no locking; an empty name is never looked up in it or stored.
     */
    private val cache = HashMap<String, String>()

    fun getSystemProperty(propName: String): String? {
        try {
            if (!TextUtils.isEmpty(propName)) {
                if (cache.containsKey(propName)) {
                    return cache[propName]
                }
            }
        } catch (t: Exception) {
            L.error(TAG, t)
        }

        var input: BufferedReader? = null
        var result: Process? = null
        try {
            result = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(result.inputStream), 1024)
            val line = input.readLine()
            // An empty or absent first line becomes the empty string, which is cached; null is
            // returned only after an IOException.
            val value = if (line.isNullOrEmpty()) "" else line
            if (!TextUtils.isEmpty(propName)) {
                cache[propName] = value
            }
            return value
        } catch (e: IOException) {
            L.error(TAG, e, "failed to getprop")
        } finally {
            IoUtils.closeQuietly(input)
            result?.destroy()
        }
        return null
    }

    private const val TAG = "SystemPropertyUtil"
}
