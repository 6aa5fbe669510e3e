/*
 * Gson wrapper holding a link target under the android key.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.google.gson.annotations.SerializedName

data class AlertUrl(
    @SerializedName("android")
    var android: String? = null
)
