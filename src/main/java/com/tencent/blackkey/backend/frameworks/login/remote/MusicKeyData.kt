/*
 * Gson model of the music-key login response; SerializedName maps server keys such as musickey,
 * expired_at and str_musicid onto Kotlin names, and musicid arrives both as a number and as a
 * string.
 */
package com.tencent.blackkey.backend.frameworks.login.remote

import com.google.gson.annotations.SerializedName

data class MusicKeyData(

    @SerializedName("openid") val openId: String,

    @SerializedName("unionid") val unionId: String,

    @SerializedName("refresh_token") val refreshToken: String,

    @SerializedName("musickey") val musicKey: String,

    @SerializedName("musickeyCreateTime") val musicKeyCreateTime: Long,

    @SerializedName("musicid") val musicId: Long,

    @SerializedName("str_musicid") val musicIdStr: String,

    @SerializedName("access_token") val accessToken: String,

    @SerializedName("expired_at") val accessTokenExpiredTime: Long,

    @SerializedName("first_login") val firstLogin: Int,

    @SerializedName("errMsg") val errorMessage: String,

    @SerializedName("errtip") val errorTip: String,

    @SerializedName("feedbackURL") val feedbackUrl: String
) {
    override fun toString(): String {
        // Prints only openId, so keys and tokens stay out of string output.
        return "MusicKeyData{openid=%s}".format(this.openId)
    }
}
