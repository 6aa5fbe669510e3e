/*
 * Maps raw song type numbers to enum values; formal is true for the three NORMAL variants,
 * LOW_QUALITY, RING and KSONG.
 */
package com.tencent.component.song.definition

import kotlin.jvm.JvmStatic

/**
 * 将歌曲的type数值映射枚举类
 */
enum class SongType(val value: Int, val formal: Boolean) {
    LOCAL(-1, false),

    NORMAL(1, true),
    NORMAL_2(0, true),
    NORMAL_3(2, true),

    URL(4, false),
    URL_2(10, false),

    LOW_QUALITY(111, true),
    RING(112, true),
    KSONG(113, true),
    ;

    fun inPaints(): Boolean = this == NORMAL || this == NORMAL_2 || this == NORMAL_3

    fun isLocal(): Boolean = this == LOCAL

    companion object {

        @JvmStatic
        fun of(value: Int): SongType = when (value) {
            LOCAL.value -> LOCAL
            // Folds NORMAL_2, NORMAL_3 and URL_2 values into NORMAL and URL, so of never returns
            // those three; unknown values give LOCAL.
            NORMAL.value, NORMAL_2.value, NORMAL_3.value -> NORMAL
            URL.value, URL_2.value -> URL
            LOW_QUALITY.value -> LOW_QUALITY
            RING.value -> RING
            KSONG.value -> KSONG
            else -> LOCAL
        }
    }
}
