/*
 * Builds each log line with one shared formatter and sends it to CycloneLog's default instance
 * under the fixed tag "net", at info, warn, error or debug level. Overloads that take a leading
 * logTag add it as an extra bracketed prefix, and the error overload without an id uses request id
 * 0. report is the one method that logs under the caller's own tag.
 */
package com.tencent.qqmusicplayerprocess.network.util

import app.cyclone.CycloneLog

/**
 * Request logging of the network stack: each line carries the request id and the caller's tag
 * ("[rid=7][tag]message"), and goes to CycloneLog.
 */
object NetworkLogger {
    private const val TAG = "net"

    /**
     * Formats only when args are present, so a message containing % with no args is logged as
     * written. A format that throws, such as a bad specifier, falls back to the raw text. Example:
     * ("ui", 7, "cgi", "code=%d", [3]) gives "[ui][rid=7][cgi]code=3"; a null or empty logTag
     * drops the first bracket.
     */
    private fun line(logTag: String?, rid: Int, tag: String, format: String, args: Array<out Any?>): String {
        val msg = if (args.isEmpty()) format else try {
            String.format(format, *args)
        } catch (e: Exception) {
            format
        }
        return (if (logTag.isNullOrEmpty()) "" else "[$logTag]") + "[rid=$rid][$tag]" + msg
    }

    /**
     * msg is never formatted, so any % in it stays as is.
     */
    @JvmStatic
    fun log(rid: Int, tag: String, msg: String) = CycloneLog.defaultInstance.info(TAG, line(null, rid, tag, msg, emptyArray()))

    @JvmStatic
    fun info(rid: Int, tag: String, format: String, vararg args: Any?) = CycloneLog.defaultInstance.info(TAG, line(null, rid, tag, format, args))

    @JvmStatic
    fun warn(rid: Int, tag: String, format: String, vararg args: Any?) = CycloneLog.defaultInstance.warn(TAG, line(null, rid, tag, format, args))

    @JvmStatic
    fun error(rid: Int, tag: String, format: String, vararg args: Any?) = CycloneLog.defaultInstance.error(TAG, line(null, rid, tag, format, args))

    @JvmStatic
    fun error(tag: String, format: String, vararg args: Any?) = CycloneLog.defaultInstance.error(TAG, line(null, 0, tag, format, args))

    @JvmStatic
    fun info(logTag: String, rid: Int, tag: String, format: String, vararg args: Any?) = CycloneLog.defaultInstance.info(TAG, line(logTag, rid, tag, format, args))

    @JvmStatic
    fun warn(logTag: String, rid: Int, tag: String, format: String, vararg args: Any?) = CycloneLog.defaultInstance.warn(TAG, line(logTag, rid, tag, format, args))

    /**
     * verbose is written at CycloneLog's debug level.
     */
    @JvmStatic
    fun verbose(logTag: String, rid: Int, tag: String, format: String, vararg args: Any?) = CycloneLog.defaultInstance.debug(TAG, line(logTag, rid, tag, format, args))

    @JvmStatic
    fun error(logTag: String, rid: Int, tag: String, format: String, vararg args: Any?) = CycloneLog.defaultInstance.error(TAG, line(logTag, rid, tag, format, args))

    @JvmStatic
    fun error(logTag: String, rid: Int, tag: String, e: Throwable?, format: String, vararg args: Any?) =
        CycloneLog.defaultInstance.error(TAG, line(logTag, rid, tag, format, args), e)

    /** A throwable as "Class: message", for log lines. */
    @JvmStatic
    fun describe(e: Throwable?): String = if (e == null) "null" else "${e.javaClass.simpleName}: ${e.message}"

    /**
     * Logs under tag itself, with describe's text as the message, for example "IOException:
     * timeout".
     */
    @JvmStatic
    fun report(tag: String, e: Throwable?) = CycloneLog.defaultInstance.error(tag, describe(e), e)
}
