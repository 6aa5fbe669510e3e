/*
 * Maps SongValidity to its ordinal and back, so stored ints depend on enum order; out-of-range
 * ints throw.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import com.tencent.component.song.model.json.SongValidity

class TrackStateMapper {
    companion object {
        @JvmStatic
        fun toInt(status: SongValidity) = status.ordinal

        @JvmStatic
        fun fromInt(status: Int) = SongValidity.values()[status]
    }
}
