package com.tencent.qqmusic.log

/**
 * Where a library's log lines go: the host sets one (the visualizer's, NativeLogBridge's) that hands
 * them to the app's log.
 */
interface Logger {
    fun d(tag: String?, msg: String?)

    fun i(tag: String?, msg: String?)

    fun e(tag: String?, msg: String?)

    fun e(tag: String?, msg: String?, throwable: Throwable?)
}
