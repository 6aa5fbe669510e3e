/*
 * Runs block only when at least thresholdMs has passed since lastTimeMs; keep the returned time
 * and pass it back on the next call.
 */
package com.tencent.blackkey.common.utils.kotlin

/**
 * 做一个频率控制
 */
fun runWithFrequency(lastTimeMs: Long, thresholdMs: Long, block: () -> Unit): Long {
    val current = System.currentTimeMillis()
    return if (current - lastTimeMs >= thresholdMs) {
        block()
        current
    } else {
        lastTimeMs
    }
}
