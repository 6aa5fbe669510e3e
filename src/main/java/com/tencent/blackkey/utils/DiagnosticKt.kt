/*
 * Builds a dump of the current thread's stack trace, one frame per line.
 */
package com.tencent.blackkey.utils

fun getCallStackString(): String {
    val st = Thread.currentThread().stackTrace
    var s = ""
    try {
        for (t in st) {
            s += t.toString() + "\n"
        }
    } catch (e: Exception) {
        // If anything fails, a marker replaces the partial text.
        s = "<callStackException>"
    }
    return s
}
