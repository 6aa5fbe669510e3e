/*
 * Pairs each integer quality id used by bridge calls with a song QualityLevel and looks up either
 * side, falling back to NORMAL when nothing matches.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.tencent.component.song.definition.QualityLevel

enum class MediaQuality(
        val apiId: Int,
        val songQuality: QualityLevel
) {
    NORMAL(0, QualityLevel.NORMAL),
    HQ(1, QualityLevel.HQ),
    SQ(2, QualityLevel.SQ),
    ;

    companion object {
        fun fromSongQuality(quality: QualityLevel): MediaQuality {
            return values().firstOrNull { it.songQuality == quality } ?: NORMAL
        }

        fun fromApiId(id: Int): MediaQuality {
            // For example, fromApiId(7) matches no entry and returns NORMAL.
            return values().firstOrNull { it.apiId == id } ?: NORMAL
        }
    }
}
