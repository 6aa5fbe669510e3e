/*
 * Holds one blacklist entry of device traits read from JSON; isAllEmpty lets the matcher skip an
 * entry with no field set, which would otherwise match every device.
 */
package com.tencent.blackkey.backend.adapters.network.config

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("mobileType")
    val mobileType: String?="",
    @SerializedName("osVersion")
    val osVersion: String?="",
    @SerializedName("deviceBrand")
    val deviceBrand: String?="",
    @SerializedName("abi")
    val abi: String?=""
){
    fun isAllEmpty(): Boolean {
        return mobileType.isNullOrEmpty() && osVersion.isNullOrEmpty() && deviceBrand.isNullOrEmpty() && abi.isNullOrEmpty()
    }
}
