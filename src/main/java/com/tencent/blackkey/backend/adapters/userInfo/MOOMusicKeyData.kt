/*
 * Gson fills these fields from snake_case JSON keys; toMusicKeyData turns them into the platform's
 * MusicKeyData.
 */
package com.tencent.blackkey.backend.adapters.userInfo

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.remote.MusicKeyData

data class MOOMusicKeyData(
    @SerializedName("wxopenid")
    val wxOpenId: String,
    @SerializedName("wxunionid")
    val wxUnionId: String,
    @SerializedName("wxrefresh_token")
    val wxRefreshToken: String,
    @SerializedName("wxaccess_token")
    val wxAccessToken: String,
    @SerializedName("musickey")
    val musicKey: String,
    @SerializedName("first_login")
    val firstLogin: Int,
    @SerializedName("encrypt_uin")
    val encryptUin: String,
    @SerializedName("music_uin")
    val musicUin: String,
    @SerializedName("code")
    val code: Int
) {

    fun toMusicKeyData(): MusicKeyData {
        // Arguments are positional, so their order must match MusicKeyData's constructor; musicUin
        // goes in both as text and as a Long, where a non-numeric value like "abc" gives 0.
        return MusicKeyData(
            wxOpenId, wxUnionId, wxRefreshToken, musicKey,
            0, musicUin.toLongOrNull() ?: 0, musicUin, wxAccessToken,
            0, firstLogin, "", "", encryptUin
        )
    }

    /**
     * Shows only the open id, so the tokens and the music key stay out of the text.
     */
    override fun toString(): String = String.format("MusicKeyData{openid=%s}", wxOpenId)
}
