/*
 * Declares how SongUrlManager reports URL requests. beginRequest yields a RequestPack that is
 * later handed to recordResponse or recordFailure once the request ends. recordCacheResult reports
 * the cache read after waiting, and resolveErrorCode turns a file's recorded state into the code
 * fetch throws, falling back to defaultCode.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import java.io.Serializable

interface UrlErrorTracker {
    class RequestPack(
        val songNameList: List<String>,
        private var downloadFrom: Int,
        private val uin: String?
    ) : Serializable {
        override fun toString(): String {
            return "Pack{songNameList=" +
                songNameList +
                ", downloadFrom=" +
                downloadFrom +
                ", uin=" +
                uin +
                '}'
        }
    }

    /**
     * Pairs a code with a message; only the code is readable from outside, and the message appears
     * only in toString.
     */
    class UrlError constructor(val errCode: Int, private val errMsg: String) {

        override fun toString(): String {
            return "UrlErr{" +
                "errCode=" +
                errCode +
                ", errMsg=" +
                errMsg +
                '}'
        }
    }

    fun resolveErrorCode(fetchInfo: SongUrlManager.FetchInfo, defaultCode: Int): Int

    fun beginRequest(fetchInfos: Collection<SongUrlManager.FetchInfo>, downloadFrom: Int, uin: String): RequestPack

    fun recordCacheResult(fileName: String, hit: Boolean)

    fun recordResponse(pack: RequestPack, response: VkeyResponse)

    fun recordFailure(pack: RequestPack, throwable: Throwable)
}
