/*
 * Persists the last login uin, the last refresh token with its time, and a key-update timestamp in
 * a private SharedPreferences file named "user". Each property reads and writes straight through
 * to that file, so the object caches nothing.
 */
package com.tencent.blackkey.backend.frameworks.login

import android.content.Context
import android.content.SharedPreferences

class UserSp(context: Context) {

    private val sp = context.getSharedPreferences("user", Context.MODE_PRIVATE)

    // 最后更新key的时间戳(ms)
    var lastUpdateKeyTimeStamp: Long
        get() = sp.getLong(LAST_UPDATE_KEY_TIME_STAMP, -1L)
        set(value) = sp.edit().putLong(LAST_UPDATE_KEY_TIME_STAMP, value).apply()

    fun setLastUpdateKeyTime() {
        lastUpdateKeyTimeStamp = System.currentTimeMillis()
    }

    fun clearLastUpdateTime() {
        // -1L is the same default the getter returns for a missing key, so after clearing, the
        // value reads as never set.
        lastUpdateKeyTimeStamp = -1L
    }


    // 最后使用的登录的uin
    var lastUin: String
        get() = sp.getString(ID, "").orEmpty()
        set(value) = sp.edit().putString(ID, value).apply()


    // 最后刷新的token
    var lastRefreshToken: String
        get() = sp.getString(LAST_REFRESH_TOKEN, "").orEmpty()
        set(value) = sp.edit().putString(LAST_REFRESH_TOKEN, value).apply()


    var lastRefreshTokenTime: Long
        get() = sp.getLong(LAST_REFRESH_TOKEN_TIME, -1L)
        set(value) = sp.edit().putLong(LAST_REFRESH_TOKEN_TIME, value).apply()

    /**
     * Clears the token and its time together, back to the getters' unset defaults.
     */
    fun clearLastRefreshToken() {
        lastRefreshToken = ""
        lastRefreshTokenTime = -1L
    }

    companion object {
        const val ID = "uin"

        const val LAST_REFRESH_TOKEN = "last_refresh_token"
        const val LAST_REFRESH_TOKEN_TIME = "last_refresh_token_time"

        const val LAST_UPDATE_KEY_TIME_STAMP = "last_update_key_time_stamp"
    }
}
