/*
 * A LogAdapter that accepts every priority and tag and writes each message straight to logcat.
 */
package com.tencent.blackkey.component.logger

import android.util.Log

import logger.LogAdapter

class LogcatAdapter: LogAdapter {
    override fun isLoggable(priority: Int, tag: String?): Boolean {
        return true
    }

    override fun log(priority: Int, tag: String?, message: String) {
        // 直接打印到logcat
        Log.println(priority,tag,message)
    }

    /**
     * Nothing is buffered here, so flush has no work to do.
     */
    override fun flush() {

    }
}
