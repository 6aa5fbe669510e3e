/*
 * Gson-mapped splash response holding an update time and the list of Splash entries; it is
 * Serializable.
 */
package com.tencent.blackkey.frontend.usecase.splash.remote

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash

import java.io.Serializable

internal data class SplashRespData(
    @SerializedName("updateTime")
    val updateTime: Long,
    @SerializedName("infos")
    val infos: List<Splash>
) : Serializable
