/*
 * Callbacks for tracking URL fetches: onRequest turns a batch of fetch infos into a Pack, and that
 * same Pack is then passed to onResponse or onError to record the outcome, so each tracked fetch
 * starts with onRequest.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import java.io.Serializable

interface IUrlErrorTracker {

    /**
     * An error code and message pair whose toString gives UrlErr{errCode=…, errMsg=…}.
     */
    class UrlErr(
        val errCode: Int,
        val errMsg: String
    ) {

        override fun toString(): String {
            return "UrlErr{" +
                    "errCode=" + errCode +
                    ", errMsg=" + errMsg +
                    '}'.toString()
        }
    }

    /**
     * 一次播放过程中的URL获取/尝试的信息包.
     */
    class Pack(
        val songNameList: List<String>,
        var downloadFrom: Int,
        val uin: String
    ) : Serializable {

        override fun toString(): String {
            return "Pack{" +
                    "songNameList=" + songNameList +
                    ", downloadFrom=" + downloadFrom +
                    ", uin=" + uin +
                    '}'.toString()
        }
    }

    fun onRequest(fetchInfoList: Collection<SongUrlManager.FetchInfo>, downloadFrom: Int, uin: String): Pack

    /**
     * 服务器返回
     */
    fun onResponse(pack: Pack, respGson: RespGson)

    /**
     * 有错误等情况发生
     */
    fun onError(pack: Pack, e: Throwable)

    /**
     * Returns an error code for one fetch, with defaultValue as the fallback argument.
     */
    fun getErrorCode(fetchInfo: SongUrlManager.FetchInfo, defaultValue: Int): Int

    fun onFetchContinue(filename: String, gotData: Boolean)

}
