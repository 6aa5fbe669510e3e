/*
 * Lists the tag kinds with the number the server uses for each, so JSON and code can convert
 * between numbers and constants.
 */
package com.tencent.blackkey.backend.frameworks.tag

import com.google.gson.annotations.SerializedName

enum class TagType(val serverValue: Int) {
    /**
     * Each SerializedName is the decimal string of its serverValue, so Gson and fromServerValue
     * agree. A new constant needs both kept equal.
     */
    @SerializedName("0")
    OPER(0),

    @SerializedName("1")
    MOO_GENRE(1),

    @SerializedName("2")
    QQMUSIC_GENRE(2),

    @SerializedName("3")
    MOO_EVENT(3),

    @SerializedName("4")
    MOO_AWARD(4),

    @SerializedName("5")
    CREATOR(5),

    @SerializedName("6")
    STARTING(6),

    @SerializedName("7")
    LABEL(7),

    @SerializedName("8")
    OST_FILM(8),

    @SerializedName("9")
    VARIETY_SHOWS(9),

    @SerializedName("10")
    SONG_STORY(10),
    ;

    companion object {
        /**
         * The constant whose serverValue is [value]; a value no constant has throws
         * NoSuchElementException.
         */
        @JvmStatic
        fun fromServerValue(value: Int): TagType = values().first { it.serverValue == value }
    }
}
