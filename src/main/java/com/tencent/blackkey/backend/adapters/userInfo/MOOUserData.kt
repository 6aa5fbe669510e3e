/*
 * Gson fills this user profile from JSON, reading the "face" key into avatar, and
 * toPlatformUserData copies it into the platform's UserData.
 */
package com.tencent.blackkey.backend.adapters.userInfo

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.remote.UserData

data class MOOUserData(
    @SerializedName("musicid")
    val musicId: Long,
    @SerializedName("name")
    var name: String,
    @SerializedName("face")
    var avatar: String,
    @SerializedName("birthday")
    var birthday: Long,
    @SerializedName("intro")
    var intro: String,
    @SerializedName("gender")
    var gender: Int
) {
    fun toPlatformUserData(): UserData {
        // Positional arguments must keep the order of UserData's constructor.
        return UserData(musicId, name, avatar, birthday, intro, gender)
    }
}
