/*
 * Holds user profile fields filled by Gson from the JSON keys named in the annotations and turns
 * them into a UserInfo. Numeric fields stay 0 and strings stay null when their key is absent.
 * Equality, hashing and the string form all cover the same six fields.
 */
package com.tencent.blackkey.backend.adapters.login

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.model.UserInfo

class MooUserData {

    @SerializedName("musicid")
    private var musicId: Long = 0

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("face")
    private var avatar: String? = null

    @SerializedName("birthday")
    private var birthday: Long = 0

    @SerializedName("intro")
    private var intro: String? = null

    @SerializedName("gender")
    private var gender = 0

    /**
     * Passes the six fields through unchanged, in the order musicId, name, avatar, birthday,
     * intro, gender.
     */
    fun toUserProfile() : UserInfo {
        return UserInfo(musicId, name, avatar, birthday, intro, gender)
    }

    /**
     * Value equality over all six fields; two null names, avatars or intros count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is MooUserData
                && musicId == other.musicId
                && name == other.name
                && avatar == other.avatar
                && birthday == other.birthday
                && intro == other.intro
                && gender == other.gender
    }

    /**
     * Combines the fields in the same order as equals with the multiplier 31, null strings adding
     * 0, so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = musicId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + birthday.hashCode()
        result = 31 * result + (intro?.hashCode() ?: 0)
        result = 31 * result + gender.hashCode()
        return result
    }

    override fun toString(): String {
        return "MOOUserData(musicId=$musicId, name=$name, avatar=$avatar, birthday=$birthday, intro=$intro, gender=$gender)"
    }
}
