/*
 * Holds two CDN race settings that Gson fills from the cdn_race_section and cdn_race_deviation
 * JSON keys.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest

import com.google.gson.annotations.SerializedName

data class CdnConfigGson(
    @SerializedName("cdn_race_section")
    var cdnRaceSection: List<Int>? = null,
    @SerializedName("cdn_race_deviation")
    var cdnRaceDeviation: Int = 0
)
