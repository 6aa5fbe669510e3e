/*
 * Reads Android system properties by running the getprop command and caching each answer per
 * property name in a process-wide map. Only the first output line is used, and no output is stored
 * as "". An IOException is logged and returns null without caching, so the next call retries.
 */
package com.tencent.blackkey.common.utils

import android.text.TextUtils

import com.tencent.blackkey.component.logger.L

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object SystemPropertyUtil {
    private const val TAG = "SystemPropertyUtil"

    /**
     * Values stored here are never null, because an empty answer is cached as "". containsKey
     * therefore tells a cached empty answer from a property not yet read.
     */
    private val readPropCache = HashMap<String, String?>()

    fun getSystemProperty(prop: String): String? {
        try {
            // Empty property names never hit the cache and are never stored, so each such call
            // runs getprop.
            if (!TextUtils.isEmpty(prop) && readPropCache.containsKey(prop)) {
                return readPropCache[prop]
            }
        } catch (e: Exception) {
            L.e(TAG, e)
        }
        var resultProp: String? = null
        var bufferedReader: BufferedReader? = null
        var p: Process? = null

        try {
            p = Runtime.getRuntime().exec("getprop $prop")
            val ir = p.inputStream
            val inputStreamReader = InputStreamReader(ir)
            bufferedReader = BufferedReader(inputStreamReader, 1024)
            resultProp = bufferedReader.readLine()
            if (TextUtils.isEmpty(resultProp)) {
                resultProp = ""
            }

            if (!TextUtils.isEmpty(prop)) {
                readPropCache[prop] = resultProp
            }
            return resultProp
        } catch (e: IOException) {
            L.e(TAG, e, "failed to getprop")
        } finally {
            // Runs on every path, including after the return above, closing the reader and ending
            // the child process.
            ClosableUtils.safeClose(bufferedReader)
            p?.destroy()
        }
        return resultProp
    }
}
