/*
 * Holds one account's uin and login type plus mutable key, profile and status fields, which three
 * update methods fill from token, profile and VIP status responses. The object crosses process
 * boundaries as a Parcelable, where writeToParcel and CREATOR must agree on field order and
 * encoding. loginState drives isLoggedIn and the VIP checks.
 */
package com.tencent.blackkey.backend.frameworks.login.persistence

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData
import com.tencent.blackkey.backend.frameworks.login.model.UserInfo
import com.tencent.blackkey.backend.frameworks.login.model.UserVipData

data class User(
    val uin: String,
    val type: LoginType
) : Parcelable {

    /**
     * A uin like "12a" throws. An empty uin passes because isDigitsOnly finds no non-digit, and
     * createFromParcel turns a null uin into an empty one.
     */
    init {
        if (!TextUtils.isDigitsOnly(uin)) {
            throw IllegalArgumentException("only digits allowed for uin")
        }
    }

    /**
     * These fields live outside the primary constructor, so the generated equals, hashCode and
     * copy use only uin and type, and a copy starts them at their defaults.
     */
    var nickname: String = ""

    var sessionKey: String = ""

    var avatar: String = ""

    var email: String = ""

    var loginKey: String = ""

    var keyTime: Long = 0

    var phone: String = ""

    var refreshToken: String = ""

    var refreshKey: String = ""

    var gender: Gender = Gender.SECRET

    var tokenTime: Long = 0

    var loginState: Int = 0

    var subType: Int = 0

    var openId: String = ""

    var unionId: String = ""

    override fun toString(): String = "User{uin=$uin,type=$type"

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(uin)
            // Enums are written as their int value. On reading, an unknown type value makes
            // LoginType.of throw, while an unknown gender value becomes SECRET.
            writeInt(type.value)
            writeString(nickname)
            writeString(sessionKey)
            writeString(avatar)
            writeString(email)
            writeString(loginKey)
            writeLong(keyTime)
            writeString(phone)
            writeString(refreshToken)
            writeString(refreshKey)
            writeInt(gender.value)
            writeLong(tokenTime)
            writeInt(loginState)
            writeInt(subType)
            writeString(openId)
            writeString(unionId)
        }
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Going through the constructor reruns the uin check, and null strings read back as
            // empty.
            val user = User(parcel.readString().orEmpty(), LoginType.of(parcel.readInt()))
            user.nickname = parcel.readString().orEmpty()
            user.sessionKey = parcel.readString().orEmpty()
            user.avatar = parcel.readString().orEmpty()
            user.email = parcel.readString().orEmpty()
            user.loginKey = parcel.readString().orEmpty()
            user.keyTime = parcel.readLong()
            user.phone = parcel.readString().orEmpty()
            user.refreshToken = parcel.readString().orEmpty()
            user.refreshKey = parcel.readString().orEmpty()
            user.gender = Gender.of(parcel.readInt())
            user.tokenTime = parcel.readLong()
            user.loginState = parcel.readInt()
            user.subType = parcel.readInt()
            user.openId = parcel.readString().orEmpty()
            user.unionId = parcel.readString().orEmpty()
            return user
        }

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    /**
     * Only loginState 1 counts; the default 0 and any other value mean not logged in.
     */
    val isLoggedIn : Boolean
        get() = loginState == 1

    val isNotLoggedIn : Boolean
        get() = !isLoggedIn

    /** A VIP now: the month VIP flag (loginState) is 1, as isLoggedIn reads it. */
    fun vip(): Boolean = isLoggedIn

    val isVip: Boolean
        get() = vip()

    /** Not a VIP now, though a VIP end time (unionId holds sMonOverTime) is on record. */
    fun vipExpired(): Boolean = !vip() && unionId.isNotBlank()

    /**
     * Overwrites six fields from the token, turning null strings into empty ones.
     */
    fun updateFromToken(musicKey: MusicKeyData) {
        nickname = musicKey.openId.orEmpty()
        sessionKey = musicKey.unionId.orEmpty()
        avatar = musicKey.refreshToken.orEmpty()
        email = musicKey.strMusicId.orEmpty()
        loginKey = musicKey.accessToken.orEmpty()
        keyTime = musicKey.expiredAt
    }

    /**
     * A null info leaves all fields as they were; otherwise the five fields are overwritten, with
     * null strings becoming empty.
     */
    fun updateFromUserInfo(info: UserInfo?) {
        if (info == null) return

        phone = info.nick.orEmpty()
        refreshToken = info.avatar.orEmpty()
        refreshKey = info.intro.orEmpty()
        gender = Gender.of(info.gender)
        tokenTime = info.birthday
    }

    /**
     * Setting loginState here is what switches isLoggedIn and isVip.
     */
    fun updateFromStatus(status: UserVipData?) {
        if (status == null) return

        loginState = status.vipFlag
        subType = status.curLevel
        openId = status.monStartTime.orEmpty()
        unionId = status.monOverTime.orEmpty()
    }
}
