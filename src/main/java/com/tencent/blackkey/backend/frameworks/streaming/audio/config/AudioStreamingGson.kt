/*
 * Holds four integer settings for first-piece lengths and preload durations, each mapped by Gson
 * from its JSON key and starting at zero.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.config

import com.google.gson.annotations.SerializedName

class AudioStreamingGson {
    @SerializedName("localFirstPieceSeconds")
    var localFirstPieceSeconds: Int = 0

    @SerializedName("onlineFirstPieceSeconds")
    var onlineFirstPieceSeconds: Int = 0

    @SerializedName("preloadSecondsNonWifi")
    var preloadSecondsNonWifi: Int = 0

    @SerializedName("preloadSecondsWifi")
    var preloadSecondsWifi: Int = 0
}
