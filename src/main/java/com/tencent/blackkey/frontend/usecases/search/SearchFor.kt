/*
 * Maps an integer code to one of two search modes, and Gson writes each constant as its code in
 * string form.
 */
package com.tencent.blackkey.frontend.usecases.search

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.component.logging.Logger

enum class SearchFor(val value: Int) {
    @SerializedName("0")
    DEFAULT(0),

    @SerializedName("1")
    BE_ADDED(1);

    companion object {
        fun fromValue(value: Int): SearchFor {
            return try {
                // first throws when no constant matches (for example fromValue(5)); the catch logs
                // the value and falls back to DEFAULT.
                values().first { it.value == value }
            } catch (e: Exception) {
                Logger.error("SearchFor", e, "unknown SearchFor value: $value")
                SearchFor.DEFAULT
            }
        }
    }
}
