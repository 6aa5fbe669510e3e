package com.tencent.qqmusicplayerprocess.network.util

import java.net.HttpURLConnection
import java.net.URL

/**
 * Connection test of CgiNetTestStrategy: asks a test URL whether the network reaches the outside.
 * A probe succeeds when the URL answers with a success status.
 */
object HttpProbe {
    private const val TIMEOUT_MS = 5_000

    /** A probe's outcome: the HTTP status code (-1 without one), its message or the failure's. */
    class Result(@JvmField val code: Int, @JvmField val status: String?, @JvmField val error: Exception?) {
        fun isSuccess(): Boolean = StatusCodes.isHttpSuccess(code)
    }

    /** What a test that did not run counts as. */
    @JvmField
    val OK = Result(200, "OK", null)

    @JvmStatic
    fun probe(url: String?): Result {
        if (url.isNullOrEmpty()) {
            return Result(-1, "no url", null)
        }
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(if (url.contains("://")) url else "https://$url").openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.useCaches = false
            Result(connection.responseCode, connection.responseMessage, null)
        } catch (e: Exception) {
            Result(-1, e.toString(), e)
        } finally {
            connection?.disconnect()
        }
    }
}
