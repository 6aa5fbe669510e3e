/*
 * The Gson target for the whole response: return code, message, expiration and the per-song url
 * items under midurlinfo; fields missing from the JSON keep these defaults.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import com.google.gson.annotations.SerializedName

/**
 * response of fetch vkey success
 */
class RespGson {

    @SerializedName(RespParam.EXPIRATION)
    var expiration: Long = 0

    @SerializedName(RespParam.RET_CODE)
    var retCode: Int = 0

    @SerializedName(RespParam.MID_URL_INFO)
    var urlInfoList: List<RespUrlItem> = ArrayList()

    @SerializedName(RespParam.MSG)
    var msg: String = ""
}
