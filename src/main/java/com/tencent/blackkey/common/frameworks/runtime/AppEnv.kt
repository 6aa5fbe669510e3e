/*
 * Holds app-wide environment values: version data and a debug flag passed to the constructor,
 * manifest arguments read through delegates bound to the application, and values derived from the
 * package manager, Build fields and a bundled channel asset. The lazy fields compute on first read
 * and then keep their value. userAgent is built eagerly during construction, after os and the
 * tmeAppId delegate are declared.
 */
package com.tencent.blackkey.common.frameworks.runtime

import android.app.Application
import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.tme.platform.inject.contracts.ManifestArg
import com.tencent.tme.platform.inject.contracts.ManifestArgIntDelegate
import com.tencent.tme.platform.inject.contracts.ManifestArgStringDelegate
import java.io.File
import java.io.InputStreamReader
import kotlin.text.Charsets

/**
 * 包含一些常用的 app 信息
 */
class AppEnv(
    val application: Application,
    val versionNumber: Long,
    val revision: String,
    var debug: Boolean,
    injectedChannel: Channel? = null
) {

    /**
     * Starts empty, and nothing in AppEnv adds to it.
     */
    val extraLogFileDir = ArrayList<File>()

    @ManifestArg(name = "ct")
    val ct: Int by ManifestArgIntDelegate { application }

    @ManifestArg(name = "tmeAppId")
    val tmeAppId: String by ManifestArgStringDelegate { application }

    @ManifestArg(name = "host", defaultValue = "qq.com")
    val host: String by ManifestArgStringDelegate { application }

    @ManifestArg(name = "scheme", defaultValue = "blackkey")
    val scheme: String by ManifestArgStringDelegate { application }

    @ManifestArg(name = "externalStorageRootDirName", defaultValue = "blackkey")
    val externalStorageRootDirName: String by ManifestArgStringDelegate { application }

    /**
     * Falls back to an empty string when the package info or its versionName is null.
     */
    val versionName: String by lazy {
        var versionName = ""
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        if (packageInfo != null) {
            versionName = packageInfo.versionName ?: ""
        }
        versionName
    }

    /**
     * With a blank release, trimming leaves just "android".
     */
    val os = ("android " + Build.VERSION.RELEASE).trim()

    val userAgent: String = "$tmeAppId $versionNumber($os)"

    /**
     * This is null only when Build.MODEL is null, and an empty model becomes "android".
     */
    val model: String? by lazy { android.os.Build.MODEL?.let { if (TextUtils.isEmpty(it)) "android" else it } }

    /**
     * An injected channel takes priority; otherwise env/channel.json is parsed, and any exception
     * yields a Channel whose first argument is "0" with an empty JsonObject.
     */
    val channel: Channel by lazy {
        injectedChannel ?: try {
            InputStreamReader(application.assets.open("env/channel.json"), Charsets.UTF_8).use {
                Gson().fromJson(it, Channel::class.java)
            }
        } catch (e: Exception) {
            Channel("0", "异常", JsonObject())
        }
    }

    @Deprecated("还没实现")
    val isGray: Boolean
        get() = false

    /**
     * 版本号，即 versionName 的最后一位
     */
    val buildVersion: String by lazy { versionName.substring(versionName.lastIndexOf(".") + 1) }
}
