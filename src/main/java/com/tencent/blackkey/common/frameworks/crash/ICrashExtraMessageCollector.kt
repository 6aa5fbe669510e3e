/*
 * Lets a component add free text to a crash report from the crash's kind, address, stack,
 * native_SICODE and time.
 */
package com.tencent.blackkey.common.frameworks.crash

interface ICrashExtraMessageCollector {
    /*
     * 收集崩溃的额外上下文信息。
     */
    fun getCrashExtraMessage(
        nativeCrash: Boolean,
        crashType: String,
        crashAddress: String,
        crashStack: String,
        native_SICODE: Int,
        crashTime: Long
    ): String
}
