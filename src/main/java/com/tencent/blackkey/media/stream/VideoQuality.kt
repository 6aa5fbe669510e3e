/*
 * Ranks video resolutions by a numeric value and lets callers step one level down or up, with NULL
 * past both ends.
 */
package com.tencent.blackkey.media.stream

enum class VideoQuality(val value: Int, val switchMaskPosition: Int) {
    NULL(-1, -1),
    P270(10, 0),
    P480(20, 1),
    P720(30, 2),
    P1080(40, 3),
    Original(0, 4);

    companion object {
        /**
         * Throws NoSuchElementException when no constant has the given value.
         */
        fun fromValue(value: Int) = VideoQuality.values().first { it.value == value }
    }


    fun downgrade(): VideoQuality {
        return when (this) {
            NULL -> NULL
            P270 -> NULL
            P480 -> P270
            P720 -> P480
            P1080 -> P720
            Original -> P1080
        }
    }

    fun upgrade(): VideoQuality {
        return when (this) {
            NULL -> NULL
            P270 -> P480
            P480 -> P720
            P720 -> P1080
            P1080 -> Original
            Original -> NULL
        }
    }
}
