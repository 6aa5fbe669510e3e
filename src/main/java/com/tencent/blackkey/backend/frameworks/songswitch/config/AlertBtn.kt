/*
 * Gson model of an alert button: a numeric id, a label, and a link target.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.google.gson.annotations.SerializedName

data class AlertBtn(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("url")
    var url: AlertUrl? = null
)
