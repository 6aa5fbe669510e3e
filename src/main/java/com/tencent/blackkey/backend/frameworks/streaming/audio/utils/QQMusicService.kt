/*
 * Fetches an MD5 value that the server reports in a response header and compares it with a hash
 * computed from a local file. requestMD5 sends a two-byte ranged GET on the IO scheduler and emits
 * the Server-md5 header. checkMD5 hashes the file only after that value arrives, then packs both
 * hashes and their equality into Md5CheckResult.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.utils

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.network.Net
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.qqmusic.module.common.file.MD5Util
import com.tencent.qqmusic.module.common.http.HttpConnectionBuilder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

object QQMusicService {

    data class Md5CheckResult(val match: Boolean, val actualMd5: String, val serverMd5: String)

    fun checkMD5(file: File, url: String): Single<Md5CheckResult> {
        return requestMD5(url)
            .map { serverMd5 ->
                val actualMd5 = MD5Util.getMD5EncryptedString(file)
                Md5CheckResult(serverMd5 == actualMd5, actualMd5, serverMd5)
            }
    }

    /**
     * Errors are resubscribed once, so a bad status or network failure can trigger the whole
     * request a second time.
     */
    fun requestMD5(url: String): Single<String> {
        return Single.fromCallable {
            HttpConnectionBuilder().apply {
                this.url = url
                // Only the response headers are needed, so request a minimal range.
                header.add("Range", "bytes=0-1")
            }.build("GET").let { conn ->
                try {
                    val code = try {
                        conn.responseCode
                    } catch (e: Exception) {
                        // When reading the status fails, a missing network is reported as
                        // NoNetworkException; otherwise the original exception is rethrown.
                        if (!ApnManager.isNetworkAvailable()) {
                            throw NoNetworkException()
                        }
                        throw e
                    }
                    if (Net.requestSuccess(code)) {
                        // A missing header yields the literal text "null" instead of an error.
                        return@let conn.getHeaderField("Server-md5") ?: "null"
                    } else {
                        throw GetMd5HttpException(code, "bad http code: $code")
                    }
                } finally {
                    // The connection is released both on success and on every throw, before any
                    // retry starts.
                    conn.disconnect()
                }
            }
        }.subscribeOn(Schedulers.io())
            .retry(1)
    }

    class GetMd5HttpException(val responseCode: Int, val msg: String) : RuntimeException(msg)
}
