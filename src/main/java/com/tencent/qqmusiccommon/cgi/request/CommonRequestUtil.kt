/*
 * Asks a server for its Server-md5 response header with a GET that carries a Range header, and
 * packs the outcome into a RequestMD5Result. The call blocks, so it is marked for worker threads.
 * Failures are logged and stored in the result instead of being thrown.
 */
package com.tencent.qqmusiccommon.cgi.request

import androidx.annotation.WorkerThread
import com.tencent.qqmusic.module.common.http.HttpConnectionBuilder
import com.tencent.qqmusic.module.common.http.HttpUtil
import com.tencent.qqmusicplayerprocess.network.Network
import app.logging.Logger

class CommonRequestUtil {
    class RequestMD5Result {
        var md5: String? = null
        var headerFields: String? = null
        var responseCode: Int? = null
        var exception: Exception? = null
    }

    companion object {
        private const val TAG = "CommonRequestUtil"

        @JvmStatic
        @WorkerThread
        fun requestMD5(url: String): RequestMD5Result {
            val result = RequestMD5Result()
            val builder = HttpConnectionBuilder().apply {
                this.url = url
                // The Range header limits the body requested, since only the status and headers
                // are read.
                header.add("Range", HttpUtil.formatRange(0, 1))
            }
            try {
                val urlConnection = builder.build("GET")
                try {
                    val responseCode = urlConnection.responseCode
                    result.responseCode = responseCode
                    // On a non-success code, responseCode is still recorded but md5 and
                    // headerFields stay null.
                    if (Network.requestSuccess(responseCode)) {
                        result.md5 = urlConnection.getHeaderField("Server-md5")
                        result.headerFields = urlConnection.headerFields.toString()
                    }
                } finally {
                    urlConnection.disconnect()
                }
            } catch (e: Exception) {
                Logger.error(TAG, "[requestMD5] error:", e)
                result.exception = e
            }
            return result
        }
    }
}
