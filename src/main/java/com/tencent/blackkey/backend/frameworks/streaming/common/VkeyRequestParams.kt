/*
 * Gson request body for the vkey call. The constructor spreads each FetchInfo's mid, song type and
 * file name into three lists under the serialized keys, next to uin, guid, downloadfrom and ctx.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import com.google.gson.annotations.SerializedName

class VkeyRequestParams(songUrlInfos: List<SongUrlManager.FetchInfo>,
                        @SerializedName("uin") val uin: String,
                        @SerializedName("guid") val guid: String,
                        @SerializedName("downloadfrom") val downloadFrom: Int = 0,
                        @SerializedName("ctx") val ctx: Int = 1) {

    @SerializedName("songmid")
    val songMids = mutableListOf<String>()

    @SerializedName("songtype")
    val songTypes = mutableListOf<Int>()

    @SerializedName("filename")
    val fileNames = mutableListOf<String>()

    /**
     * Each list gets one entry per info in input order, so index i refers to the same song in all
     * three. An empty input gives empty lists.
     */
    init {
        songUrlInfos.forEach {
            songMids += it.extraArgs.mid
            songTypes += it.extraArgs.songType.value
            fileNames += it.extraArgs.fileName
        }
    }
}
