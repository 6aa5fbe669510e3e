/*
 * Describes one protocol's rollout rules as read by Gson: a device blacklist, module ids to enable
 * or disable, all-on and all-off switches where only the value 1 counts, and QUIC error limits for
 * Wi-Fi (default 10) and mobile (default 5) plus allowed network types.
 */
package com.tencent.blackkey.backend.adapters.network.config

import com.google.gson.annotations.SerializedName

data class NetworkConfig(
    @SerializedName("blacklistedModels")
    val blacklistedModels: List<Device>?= ArrayList(),
    @SerializedName("enableURL")
    val enableURL: List<String>? = ArrayList(),
    @SerializedName("disableURL")
    val disableURL: List<String>? = ArrayList(),
    @SerializedName("enableAllSupport")
    val enableAllSupport: Int = 0,
    @SerializedName("disableAllSupport")
    val disableAllSupport: Int = 0,
    @SerializedName("configAllowQUICWifiErrorCount")
    val configAllowQUICWifiErrorCount: Int = 10,
    @SerializedName("configAllowQUICMobileErrorCount")
    val configAllowQUICMobileErrorCount: Int = 5,
    @SerializedName("configSupportQUICNetworkTypes")
    val configSupportQUICNetworkType: List<Int>? = ArrayList(),
)
