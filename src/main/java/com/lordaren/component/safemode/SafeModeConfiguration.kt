/*
 * Holds the safe mode settings that Gson reads from JSON, each property bound to the key in its
 * SerializedName, so the JSON key safeModeState fills state.
 */
package com.lordaren.component.safemode

import com.google.gson.annotations.SerializedName

data class SafeModeConfiguration(
    @SerializedName("safeModeText")
    val safeModeText: String?,
    @SerializedName("deleteDirectory")
    private val deleteDirectory: ArrayList<Any>?,
    @SerializedName("safeModeState")
    val state: Int,
    @SerializedName("downloadAPKUrl")
    private val downloadAPKUrl: String?,
    @SerializedName("forbiddenSecondSafeMode")
    private val forbiddenSecondSafeMode: List<String>?
)
