package com.tencent.blackkey.common.utils

import java.net.InetAddress

/**
 * Resolves a host on a separate thread and, after waiting for the given time,
 * returns whatever address has been found so far, or an empty string.
 */
object DnsResolver {

    fun resolveHost(host: String, timeout: Long): String {
        val thread = HostLookupThread(host)
        thread.start()

        try {
            Thread.sleep(timeout)
        } catch (ignore: Throwable) {
        }

        return thread.address ?: ""
    }

    private class HostLookupThread(private val host: String) : Thread() {
        @Volatile
        var address: String? = null
            private set

        override fun run() {
            try {
                val inetAddress = InetAddress.getByName(host)
                address = inetAddress.hostAddress
            } catch (e: Exception) {
                address = ""
            }
        }
    }
}
