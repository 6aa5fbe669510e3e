/*
 * Checks a downloaded file against the MD5 the server reports. fetchServerMd5 makes a two-byte
 * ranged GET on the IO scheduler and reads the Server-md5 response header. verifyMd5 maps that
 * header to a comparison with the local file's hex digest. Failures reach the caller as errors of
 * the returned Single.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.t

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.network.Net
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.qqmusic.e.a.io.Md5Utils
import com.tencent.qqmusic.net.http.HttpRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

object Md5Verifier {
    class BadHttpCodeException(val httpCode: Int, message: String)
        : RuntimeException(message)

    fun fetchServerMd5(url: String): Single<String> {
        return Single.fromCallable {
            // 只请求前两个字节，用于读取响应头中的 Server-md5
            val request = HttpRequest()
            request.url = url
            request.headers.set("Range", "bytes=0-1")

            val connection = request.openConnection("GET")
            try {
                // If reading the status fails while no network is available, the error is replaced
                // by NetworkException, which ErrorCodeMapper reports as a network failure.
                val code = try {
                    connection.responseCode
                } catch (e: Exception) {
                    if (!ApnManager.isNetworkAvailable()) {
                        throw NetworkException()
                    } else {
                        throw e
                    }
                }
                if (!Net.requestSuccess(code)) {
                    throw BadHttpCodeException(code, "bad http code: $code")
                }

                // A missing header yields the literal text "null", so verifyMd5 compares against
                // that text instead of failing.
                connection.getHeaderField("Server-md5") ?: "null"
            } finally {
                connection.disconnect()
            }
        }
                .subscribeOn(Schedulers.io())
                .retry(1)
    }

    data class Md5CheckResult(
            val match: Boolean,
            val actualMd5: String,
            val serverMd5: String
    )

    fun verifyMd5(file: File, url: String): Single<Md5CheckResult> {
        return fetchServerMd5(url).map { server ->
            val localMd5 = Md5Utils.fileMd5Hex(file)
            Md5CheckResult(server == localMd5, localMd5, server)
        }
    }
}
