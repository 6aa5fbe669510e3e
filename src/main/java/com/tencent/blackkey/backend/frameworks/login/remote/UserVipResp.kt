/*
 * Gson-mapped reply pairing the server time from "curtime" with the user's VIP data from "info".
 */
package com.tencent.blackkey.backend.frameworks.login.remote

import com.google.gson.annotations.SerializedName

data class UserVipResp(
        @SerializedName("curtime")
        val time: Long,
        @SerializedName("info")
        val userVipData: UserVipData
)
