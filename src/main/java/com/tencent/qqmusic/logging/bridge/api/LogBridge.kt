package com.tencent.qqmusic.logging.bridge.api

/**
 * Where the network stack's log lines go; Net registers one that hands them to the app's logger.
 */
interface LogBridge {
    fun d(tag: String?, msg: String?)

    fun i(tag: String?, msg: String?)

    fun e(tag: String?, msg: String?)

    fun e(tag: String?, msg: String?, throwable: Throwable?)
}
