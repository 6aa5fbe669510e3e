/*
 * Turns song data into plain values for statistics fields.
 */
package com.tencent.blackkey.backend.statistic

import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongType

/**
 * Only the first singer's id is used; no singers or a null id gives "0".
 */
fun getSingerIdsStr(songInfo: SongHandle): String = songInfo.singers.firstOrNull()?.id?.toString() ?: "0"

fun transClientTypeToServer(clientType: SongType): Int {
    return when (clientType) {
        SongType.NORMAL, SongType.NORMAL_2, SongType.NORMAL_3 -> 1
        // These three keep their own numeric value, while any type not listed maps to 0.
        SongType.LOW_QUALITY, SongType.RING, SongType.KSONG -> clientType.value
        else -> 0
    }
}
