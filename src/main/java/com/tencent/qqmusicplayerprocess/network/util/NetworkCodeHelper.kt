/*
 * Sorts a CommonResponse into a feedback level from 0 to 4 and decides whether a request should be
 * retried. formatToFeedback runs its code checks in a fixed priority order. needRetry tests
 * response.feedbackState against those same level numbers.
 */
package com.tencent.qqmusicplayerprocess.network.util

import com.tencent.qqmusic.e.a.collect.ObjectUtils
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.base.Request
import framework.platform.AppGlobals.AppEnvironment

object NetworkCodeHelper {
    /**
     * 根据返回码进行分类
     * 4: 网络断开, 3: 请求超时, 2: 连接或 HTTP 状态错误, 1: 返回码错误, 0: 无错误
     */
    @JvmStatic
    fun formatToFeedback(commonResponse: CommonResponse): Int {
        // The first matching branch wins, so a code that falls into several sets gets the highest
        // level. Connection errors outrank a bad HTTP status.
        return when {
            isNetBroken(commonResponse.errorCode) -> 4
            isNetTimeout(commonResponse.errorCode) -> 3
            isConnectError(commonResponse.errorCode) -> 2
            !isSuccessStatus(commonResponse.statusCode) -> 2
            isError(commonResponse.errorCode) || isError(commonResponse.retCode) -> 1
            else -> 0 //无错误
        }
    }

    @JvmStatic
    fun isError(errorCode: Int): Boolean = !(errorCode == 0 || errorCode == 1000008 || errorCode == 1100005)

    @JvmStatic
    fun isSuccessStatus(statusCode: Int) = statusCode in 200 until 300 || statusCode == 304

    // 以下返回码及 WNS 错误码视为连接错误
    @JvmStatic
    fun isConnectError(errorCode: Int) = ObjectUtils.containsInArray(errorCode, 1100001, 1100011, 1100012, 1100013, 1100014, 1100015, 1100016) || isWnsError(errorCode)

    @JvmStatic
    fun isNetBroken(errorCode: Int) = ObjectUtils.containsInArray(
            errorCode,
            1100008, 1100017, 1000012, 1100010
    ) || AppEnvironment.network.codes.isOfflineCode(errorCode)

    @JvmStatic
    fun isNetTimeout(errorCode: Int) = ObjectUtils.containsInArray(errorCode, 1000003, 1200010) || AppEnvironment.network.codes.isTimeoutCode(errorCode)

    @JvmStatic
    fun needRetry(request: Request, response: CommonResponse): Boolean {
        // Levels 3 (timeout) and 2 (connection or status error) retry for any cmd.
        if (ObjectUtils.containsInArray(response.feedbackState, 3, 2)) {
            return true
        }

        return when (request.args.cmd) {
            // Only for cmd 200 does a level-1 code error retry, and only when retCode is negative.
            200 -> ObjectUtils.containsInArray(response.feedbackState, 1) && response.retCode < 0
            else -> false
        }
    }

    fun isWnsError(errorCode: Int): Boolean {
        // The comparison is strict: a code equal to the offset does not count as a WNS error.
        return errorCode > AppEnvironment.network.codes.wnsCodeOffset
    }
}
