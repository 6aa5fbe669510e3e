/*
 * Gson model of one alert popup: type, show id, an aid link, up to two buttons, a picture string,
 * and the desc text that getAny returns.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.google.gson.annotations.SerializedName

data class AlertWindow(
    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("show_id")
    var showId: Int = 0,

    @SerializedName("aid")
    var aid: AlertUrl? = null,

    @SerializedName("btn")
    var btn: AlertBtn? = null,

    @SerializedName("btn2")
    var btn2: AlertBtn? = null,

    @SerializedName("pic")
    var pic: String? = null,

    @SerializedName("desc")
    var desc: String? = null
)
