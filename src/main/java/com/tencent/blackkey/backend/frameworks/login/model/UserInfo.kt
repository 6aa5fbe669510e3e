/*
 * Profile data that Gson reads from the keys musicid, nick, avatar, birthday, intro and gender.
 * musicId is fixed, while the other fields can be reassigned after parsing. equals and hashCode
 * cover all six fields in the same order.
 */
package com.tencent.blackkey.backend.frameworks.login.model

import com.google.gson.annotations.SerializedName

class UserInfo(
    @SerializedName("musicid")
    val musicId: Long,

    @SerializedName("nick")
    var nick: String?,

    @SerializedName("avatar")
    var avatar: String?,

    @SerializedName("birthday")
    var birthday: Long,

    @SerializedName("intro")
    var intro: String?,

    @SerializedName("gender")
    var gender: Int
) {
    /**
     * nick and intro are left out of this string.
     */
    override fun toString(): String {
        return "UserInfo{" +
            "musicid=" + musicId +
            ", avatar=" + this.avatar +
            ", birthday=" + this.birthday +
            ",gender=" + this.gender +
            "}"
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is UserInfo -> false
            this.musicId != other.musicId -> false
            this.nick != other.nick -> false
            this.avatar != other.avatar -> false
            this.birthday != other.birthday -> false
            this.intro != other.intro -> false
            this.gender != other.gender -> false
            else -> true
        }
    }


    /**
     * The reassignable fields feed this hash, so changing nick or avatar later gives a different
     * result.
     */
    override fun hashCode(): Int {
        var result = musicId.hashCode()
        result = 31 * result + (nick?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + birthday.hashCode()
        result = 31 * result + (intro?.hashCode() ?: 0)
        result = 31 * result + gender
        return result
    }
}
