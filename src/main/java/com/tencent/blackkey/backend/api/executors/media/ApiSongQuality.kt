/*
 * Maps the numeric quality ids used by the API (0, 1, 2) to SongQuality values and back, with
 * NORMAL as the fallback for anything unmatched, so of(7) gives NORMAL.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.tencent.component.song.definition.SongQuality

enum class ApiSongQuality(val apiId: Int, val songQuality: SongQuality) {
    NORMAL(0, SongQuality.NORMAL),
    HQ(1, SongQuality.HQ),
    SQ(2, SongQuality.SQ);

    companion object {
        fun of(songQuality: SongQuality) = ApiSongQuality.values().find {
            it.songQuality == songQuality
        } ?: NORMAL

        fun of(apiId: Int) = ApiSongQuality.values().find {
            it.apiId == apiId
        } ?: NORMAL
    }
}
