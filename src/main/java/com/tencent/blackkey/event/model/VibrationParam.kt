package com.tencent.blackkey.event.model

import com.google.gson.annotations.SerializedName

/**
 * <pre>
 * Desc  vibration param
</pre> *
 */
data class VibrationParam(
        @SerializedName("intensity")
        val intensity: Int = 0) {

    companion object
}
