/*
 * The request body Gson writes: each fetch info adds one entry to three parallel lists, sent with
 * uin, guid, download source and ctx under the keys in ReqParam.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import com.google.gson.annotations.SerializedName

/**
 * request of to fetch song info
 */
class ReqGson(
    fetchInfoList: List<SongUrlManager.FetchInfo>, argUin: String?,
    udid: String?, argDownloadFrom: Int = 0, argCtx: Int = 1
) {

    @SerializedName(ReqParam.UIN)
    val uin: String? = argUin

    @SerializedName(ReqParam.GUID)
    val guid: String? = udid

    @SerializedName(ReqParam.SONG_MID)
    val songMid: MutableList<String> = ArrayList()

    @SerializedName(ReqParam.SONG_TYPE)
    val songType: MutableList<Int> = ArrayList()

    @SerializedName(ReqParam.FILE_NAME)
    val fileName: MutableList<String> = ArrayList()

    @SerializedName(ReqParam.DOWNLOAD_FROM)
    val downloadFrom: Int = argDownloadFrom

    @SerializedName(ReqParam.CTX)
    val ctx: Int = argCtx

    init {
        // Index i in songMid, songType and fileName all describe the i-th fetch info, so the lists
        // keep equal length and input order; an empty input sends three empty lists.
        for (fetchInfo in fetchInfoList) {
            songMid.add(fetchInfo.extraArgs.mid)
            songType.add(fetchInfo.extraArgs.songType.value)
            fileName.add(fetchInfo.extraArgs.fileName)
        }
    }
}
