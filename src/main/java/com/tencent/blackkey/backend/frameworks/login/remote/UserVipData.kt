/*
 * Gson model of VIP status: flag, level, and start and end times kept as strings.
 */
package com.tencent.blackkey.backend.frameworks.login.remote

import com.google.gson.annotations.SerializedName

data class UserVipData(

    @SerializedName("iMonVipFlag") val vip: Int,

    @SerializedName("iCurLevel") val level: Int,

    @SerializedName("sMonStartTime") val start: String,

    @SerializedName("sMonOverTime") val end: String
)
