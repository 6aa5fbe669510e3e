/*
 * Holds a login result that Gson fills from JSON keys named by @SerializedName: account ids,
 * tokens, the music key with its creation time, an expiry, a first-login flag and error texts.
 * equals compares all thirteen fields. hashCode folds the same fields in the same order, so equal
 * objects get equal hashes. toString prints only openId.
 */
package com.tencent.blackkey.backend.frameworks.login.model

import com.google.gson.annotations.SerializedName

class MusicKeyData(
    @SerializedName("openid")
    val openId: String?,

    @SerializedName("unionid")
    val unionId: String?,

    @SerializedName("refresh_token")
    val refreshToken: String?,

    @SerializedName("musickey")
    val musicKey: String?,

    @SerializedName("musickeyCreateTime")
    val musicKeyCreateTime: Long,

    @SerializedName("musicid")
    val musicId: Long,

    @SerializedName("str_musicid")
    val strMusicId: String?,

    @SerializedName("access_token")
    val accessToken: String?,

    @SerializedName("expired_at")
    val expiredAt: Long,

    @SerializedName("first_login")
    val firstLogin: Int,

    @SerializedName("errMsg")
    val errMsg: String?,

    @SerializedName("errtip")
    val errTip: String?,

    @SerializedName("feedbackURL")
    val feedbackUrl: String?

) {
    /**
     * Only openId is printed, so tokens and the music key stay out of log lines built from
     * toString.
     */
    override fun toString(): String {
        return String.format("MusicKeyData{openid=%s}", openId)
    }


    /**
     * The first field that differs returns false. Nullable strings compare with ==, so two nulls
     * count as equal. Long and Int fields compare by value.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MusicKeyData -> false
            openId != other.openId -> false
            unionId != other.unionId -> false
            refreshToken != other.refreshToken -> false
            musicKey != other.musicKey -> false
            musicKeyCreateTime != other.musicKeyCreateTime -> false
            musicId != other.musicId -> false
            strMusicId != other.strMusicId -> false
            accessToken != other.accessToken -> false
            expiredAt != other.expiredAt -> false
            firstLogin != other.firstLogin -> false
            errMsg != other.errMsg -> false
            errTip != other.errTip -> false
            feedbackUrl != other.feedbackUrl -> false
            else -> true
        }
    }


    /**
     * Each null string adds 0 and firstLogin is added as is. For example, an object whose strings
     * are all null and whose numbers are all 0 hashes to 0 at every step.
     */
    override fun hashCode(): Int {
        var result = openId?.hashCode() ?: 0
        result = 31 * result + (unionId?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + (musicKey?.hashCode() ?: 0)
        result = 31 * result + musicKeyCreateTime.hashCode()
        result = 31 * result + musicId.hashCode()
        result = 31 * result + (strMusicId?.hashCode() ?: 0)
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + expiredAt.hashCode()
        result = 31 * result + firstLogin
        result = 31 * result + (errMsg?.hashCode() ?: 0)
        result = 31 * result + (errTip?.hashCode() ?: 0)
        result = 31 * result + (feedbackUrl?.hashCode() ?: 0)
        return result
    }
}
