package com.tencent.blackkey.common.utils

import java.net.InetAddress

object NetworkUtil {
    /**
     * Resolves [host] on a background thread and returns whatever address is known
     * after waiting [timeout] milliseconds, or an empty string.
     */
    fun getInetAddress(host: String, timeout: Long = 100): String {
        val thread = NetWorkThread(host)
        thread.start()
        try {
            // The caller always waits the full timeout, even when resolution finishes early. The
            // thread is not stopped and may finish later.
            Thread.sleep(timeout)
        } catch (ignored: Throwable) {
        }

        return thread.ipAddress ?: ""
    }

    private class NetWorkThread(var host: String) : Thread() {
        @Volatile
        var ipAddress: String? = null
            private set

        override fun run() {
            try {
                ipAddress = InetAddress.getByName(host).hostAddress
            } catch (e: Exception) {
                // A failed lookup stores "", which the caller cannot tell apart from a lookup
                // still running.
                ipAddress = ""
            }

        }
    }
}
