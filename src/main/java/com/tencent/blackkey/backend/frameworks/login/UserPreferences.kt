/*
 * Keeps the signed-in user's refresh token, uin and two timestamps in the private
 * SharedPreferences file named user. Each write goes through apply, which updates memory at once
 * and saves to disk in the background. Missing strings read back as empty and missing times as -1.
 */
package com.tencent.blackkey.backend.frameworks.login

import android.content.Context
import android.content.SharedPreferences

class UserPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("user", Context.MODE_PRIVATE)

    fun saveRefreshToken(refreshToken: String) {
        preferences.edit().putString("last_refresh_token", refreshToken).apply()
    }

    fun saveUin(uin: String) {
        preferences.edit().putString("uin", uin).apply()
    }

    fun getRefreshToken(): String {
        return preferences.getString("last_refresh_token", "").orEmpty()
    }

    fun getRefreshTokenTime(): Long {
        return preferences.getLong("last_refresh_token_time", -1L)
    }

    fun getUin(): String {
        return preferences.getString("uin", "").orEmpty()
    }

    fun getLastUpdateKeyTime(): Long {
        return preferences.getLong("last_update_key_time_stamp", -1L)
    }

    fun setLastUpdateKeyTimeNow() {
        saveLastUpdateKeyTime(System.currentTimeMillis())
    }

    fun saveRefreshTokenTime(time: Long) {
        preferences.edit().putLong("last_refresh_token_time", time).apply()
    }

    fun saveLastUpdateKeyTime(time: Long) {
        preferences.edit().putLong("last_update_key_time_stamp", time).apply()
    }

    /**
     * The clear methods write the same empty and -1 values the getters return when a key is
     * absent, so a cleared value cannot be told apart from one never saved.
     */
    fun clearRefreshToken() {
        saveRefreshToken("")
        saveRefreshTokenTime(-1)
    }

    fun clearLastUpdateKeyTime() {
        saveLastUpdateKeyTime(-1)
    }
}
