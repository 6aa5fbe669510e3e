/*
 * Gson model of the alert config response: a version hash and the alert entry list.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.google.gson.annotations.SerializedName

data class AlertResp(
    @SerializedName("hash")
    var hash: String?,
    @SerializedName("vec_alert")
    var alerts: List<AlertInfo>?
)
