package com.tencent.qqmusicplayerprocess.network.util

import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2
import com.tencent.qqmusicplayerprocess.network.request.NetworkException
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse

/**
 * Reports each raw CGI result, before it is parsed (CgiRequest): one line in the network log with
 * the url and either the HTTP status and body length or the network error.
 */
class ResponseReporter private constructor() {

    fun report(request: BaseRequest2, error: NetworkException?, response: NetworkResponse?) {
        if (error != null) {
            NetworkLogger.warn(request.requestId, TAG, "[report] url=%s error=%d %s", request.url, error.errorCode, error.message)
        } else if (response != null) {
            NetworkLogger.info(request.requestId, TAG, "[report] url=%s status=%d length=%d time=%d",
                request.url, response.statusCode, response.data?.size ?: 0, request.getNetworkTime())
        }
    }

    companion object {
        private const val TAG = "ResponseReporter"
        private val instance = ResponseReporter()

        @JvmStatic
        fun getInstance(): ResponseReporter = instance
    }
}
