package com.tencent.qqmusic.module.common.sp

import android.content.Context
import android.content.SharedPreferences
import com.tencent.qqmusic.base.context.AppContext

/**
 * A named SharedPreferences file of the network stack (DNS cache, cyclone settings); ipc opens it
 * for every process.
 */
class SimpleSp private constructor(private val sp: SharedPreferences) {

    fun getString(key: String, default: String): String = sp.getString(key, default) ?: default

    fun getLong(key: String, default: Long): Long = sp.getLong(key, default)

    fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun getAll(): Map<String, *> = sp.all

    fun contains(key: String): Boolean = sp.contains(key)

    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun remove(key: String) = sp.edit().remove(key).apply()

    fun clear() = sp.edit().clear().apply()

    companion object {
        @JvmStatic
        fun get(name: String, mode: Int): SimpleSp = SimpleSp(AppContext.get().getSharedPreferences(name, mode))

        @Suppress("DEPRECATION")
        @JvmStatic
        fun ipc(name: String): SimpleSp = get(name, Context.MODE_MULTI_PROCESS)
    }
}
