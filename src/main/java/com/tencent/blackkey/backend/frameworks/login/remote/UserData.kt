/*
 * Gson model of a user profile; name, avatar, birthday, intro and gender are mutable.
 */
package com.tencent.blackkey.backend.frameworks.login.remote

import com.google.gson.annotations.SerializedName

data class UserData(

    @SerializedName("musicid") val musicId: Long,

    @SerializedName("nick") var name: String,

    @SerializedName("avatar") var avatar: String,

    @SerializedName("birthday") var birthday: Long,

    @SerializedName("intro") var intro: String,

    @SerializedName("gender") var gender: Int

) {
    override fun toString(): String {
        // Label reads UserInfo and leaves out name and intro.
        return "UserInfo{musicid=$musicId, avatar=$avatar, birthday=${birthday},gender=$gender}"
    }
}
