/*
 * Captures a LyricInfo as a Gson-serializable record, copying its validity and four time values
 * into fields with short JSON keys when the object is built.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load.cache

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.lyric.load.info.LyricInfo

class LyricCache(val source: LyricInfo) {
    @SerializedName("isClassic")
    private var classic = source.isValid

    @SerializedName("manual")
    private var manual = false

    @SerializedName("saving_t")
    private var savingTime = System.currentTimeMillis()

    /**
     * Copied from the source once at construction; the fetcher compares these three public times
     * with server timestamps to skip unchanged lyrics.
     */
    @SerializedName("lrc_t")
    var lrcTime = source.startTime

    @SerializedName("qrc_t")
    var qrcTime = source.duration

    @SerializedName("trans_t")
    var transTime = source.offset

    @SerializedName("roma_t")
    private var romaTime = source.timeStamp

    companion object
}
