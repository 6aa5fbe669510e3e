package com.tencent.blackkey.backend.frameworks.recommend

import com.tencent.component.song.SongGenre
import com.tencent.component.song.SongHandle

enum class SpectrumType(@SongGenre val songInfoGenre: Int) {
    General(0),
    Electro(22),
    HipHop(34),
    RnB(33),
    Rock(36);

    companion object {
        fun from(songInfo: SongHandle): SpectrumType {
            // SongMapper keeps the song's genre in Song.sampleSize; genres with no matching entry
            // fall back to General.
            return values().find { it.songInfoGenre == songInfo.song.sampleSize } ?: General
        }

        // serverValue is the index into values()
        fun from(serverValue: Int): SpectrumType {
            // Negative or out-of-range values yield General, and reordering the entries changes
            // which server value maps to which type.
            return values().getOrNull(serverValue) ?: General
        }
    }
}
