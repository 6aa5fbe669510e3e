package com.tencent.blackkey.common.frameworks.runtime

import com.google.gson.annotations.SerializedName
import com.google.gson.m_2

data class Channel(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("customData") val customData: m_2?
)
