/*
 * Gson-mapped payload naming an image source to save, compared by that source alone.
 */
package com.tencent.blackkey.event.model

import com.google.gson.annotations.SerializedName

internal class SaveImageParam {
    @SerializedName("src")
    private val src: String? = null

    fun getSrc(): String? = src

    override fun toString(): String {
        return "SaveImageParam(src=$src)"
    }

    override fun hashCode(): Int {
        // A null source hashes to 0, in line with equals treating two null sources as equal.
        return src?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaveImageParam) return false

        if (src != other.src) return false

        return true
    }

}
