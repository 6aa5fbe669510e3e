/*
 * Returns the current thread's stack trace as text, one frame per line, or a placeholder if
 * building the text throws.
 */
package com.tencent.blackkey.migration

fun getCallStackText(): String {
    val callStack = Thread.currentThread().stackTrace
    return try {
        buildString {
            for (stack in callStack) {
                append(stack).append("\n")
            }
        }
    } catch (e: Exception) {
        "<callStackException>"
    }
}
