/*
 * Gson-mapped channel record with an id, a name and free-form custom JSON, each nullable when
 * absent from the input.
 */
package com.tencent.blackkey.common.frameworks.runtime

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

data class Channel(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("customData") val customData: JsonObject?
)
