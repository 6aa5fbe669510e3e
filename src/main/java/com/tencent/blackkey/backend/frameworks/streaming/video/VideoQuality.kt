/*
 * Ranks video resolutions, each with a numeric value and a switch-mask bit position. of maps a
 * stored value back to its constant, and compare orders raw values so that Original, at value 0,
 * sorts highest. downgrade and upgrade step one rung along the P270 to Original ladder, with NULL
 * marking a step past either end.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

enum class VideoQuality(
    val value: Int,
    val switchMaskPosition: Int
) {
    NULL(-1, -1),
    P270(10, 0),
    P480(20, 1),
    P720(30, 2),
    P1080(40, 3),
    Original(0, 4);

    companion object {
        fun of(value: Int): VideoQuality {
            // Throws NoSuchElementException for a value that no constant has, such as 25.
            return values().first { it.value == value }
        }

        // 0 stands for Original, which ranks above every other value
        fun compare(left: Int, right: Int): Int {
            if (left == 0 && right == 0) {
                return 0
            }
            if (left == 0) {
                return 1
            }
            if (right == 0) {
                return -1
            }
            // Only the sign matters: compare(20, 0) is -1, while compare(40, 10) is 30.
            return left - right
        }
    }

    fun downgrade(): VideoQuality {
        return when (this) {
            NULL -> NULL
            // The lowest real quality has nothing below it, so it falls to NULL.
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
            // Original is the top rung, so upgrading it yields NULL rather than wrapping around.
            Original -> NULL
        }
    }
}
