/*
 * Ordered quality levels whose value doubles as the bit index in quality masks; NULL sits below
 * LOW.
 */
package com.tencent.component.song.definition

import kotlin.jvm.JvmStatic

/**
 * 歌曲音质。
 */
enum class SongQuality(val value: Int) {
    NULL(-1),
    LOW(0),
    NORMAL(1),
    HQ(2),
    SQ(3),
    ;

    /**
     * Steps down one level; both LOW and NULL give NULL, so repeated calls end there.
     */
    fun downgrade(): SongQuality = when(this) {
        NULL -> NULL
        LOW -> NULL
        NORMAL -> LOW
        HQ -> NORMAL
        SQ -> HQ
    }

    companion object {
        @JvmStatic
        fun of(value: Int): SongQuality = when(value) {
            NULL.value -> NULL
            LOW.value -> LOW
            NORMAL.value -> NORMAL
            HQ.value -> HQ
            SQ.value -> SQ
            else -> NULL
        }
    }
}
