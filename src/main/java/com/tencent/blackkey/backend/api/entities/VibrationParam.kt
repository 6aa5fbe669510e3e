/*
 * Gson-mapped vibration request. The companion names intensity levels 0 through 3, but the
 * constructor never checks the value against them.
 */
package com.tencent.blackkey.backend.api.entities

import com.google.gson.annotations.SerializedName

data class VibrationParam(
    @SerializedName("intensity")
    val intensity: Int
) {
    companion object {
        const val INTENSITY_DEFAULT = 0
        const val INTENSITY_LIGHT = 1
        const val INTENSITY_MEDIUM = 2
        const val INTENSITY_HEAVY = 3
    }
}
