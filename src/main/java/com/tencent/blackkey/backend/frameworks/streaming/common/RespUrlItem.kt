/*
 * One entry of the response's midurlinfo list, read by Gson; it is open so subclasses can add
 * fields, and SongUrlInfo picks wifiUrl or flowUrl from it by network.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import com.google.gson.annotations.SerializedName

open class RespUrlItem {

    @SerializedName(RespParam.PREMAIN)
    var premain: Int = 0

    @SerializedName(RespParam.RESULT)
    var result: Int = 0

    @SerializedName(RespParam.UIALERT)
    var uiAlert: Int = 0

    /**
     * Empty when absent, and SongUrlInfo then falls back to flowUrl on Wi-Fi.
     */
    @SerializedName(RespParam.WIFI_URL)
    var wifiUrl: String = ""

    @SerializedName(RespParam.FLOW_URL)
    var flowUrl: String = ""

    @SerializedName(RespParam.VKEY)
    var vkey: String = ""

    @SerializedName(RespParam.ERR_TYPE)
    var errType: String = ""

    @SerializedName(RespParam.FILE_NAME)
    var fileName: String = ""

    @SerializedName(RespParam.SONGMID)
    var songMid: String = ""

    @SerializedName(RespParam.TIPS)
    var tips: String = ""
}
