/*
 * Holds a login response filled by Gson, with wx-prefixed token fields, the music key and the uin
 * values. It converts itself into the framework model of the same simple name, which is why that
 * type is written fully qualified. Unset strings stay null and unset ints stay 0.
 */
package com.tencent.blackkey.backend.adapters.login

import com.google.gson.annotations.SerializedName

class MusicKeyData {

    @SerializedName("wxopenid")
    private var openId: String? = null

    @SerializedName("wxunionid")
    private var unionId: String? = null

    @SerializedName("wxrefresh_token")
    private var refreshToken: String? = null

    @SerializedName("wxaccess_token")
    private var accessToken: String? = null

    @SerializedName("musickey")
    private var musicKey: String? = null

    @SerializedName("first_login")
    private var firstLogin = 0

    @SerializedName("encrypt_uin")
    private var encryptUin: String? = null

    @SerializedName("music_uin")
    private var musicUin: String? = null

    @SerializedName("code")
    private var code = 0

    /**
     * musicUin is passed twice, once as parsed to Long and once as the raw string; "123" gives 123
     * and "123", while null or "abc" gives 0. The os value is passed through and defaults to an
     * empty string, and code is not passed at all.
     */
    fun toLoginInfo(os: String = "") : com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData {
        return com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData(openId, unionId, refreshToken, musicKey, 0, musicUin?.toLongOrNull() ?: 0, musicUin, accessToken, 0, firstLogin, "", os, encryptUin)
    }

    override fun toString(): String {
        // Prints only openId, so the tokens and the music key never appear in this output.
        return String.format("MusicKeyData{openid=%s}", openId)
    }

    /**
     * Compares all nine fields, including code even though toLoginInfo drops it.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is MusicKeyData
                && openId == other.openId
                && unionId == other.unionId
                && refreshToken == other.refreshToken
                && accessToken == other.accessToken
                && musicKey == other.musicKey
                && firstLogin == other.firstLogin
                && encryptUin == other.encryptUin
                && musicUin == other.musicUin
                && code == other.code
    }

    /**
     * Hashes the fields in the same order as equals, with null strings adding 0.
     */
    override fun hashCode(): Int {
        var result = openId?.hashCode() ?: 0
        result = 31 * result + (unionId?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + (musicKey?.hashCode() ?: 0)
        result = 31 * result + firstLogin.hashCode()
        result = 31 * result + (encryptUin?.hashCode() ?: 0)
        result = 31 * result + (musicUin?.hashCode() ?: 0)
        result = 31 * result + code.hashCode()
        return result
    }
}
