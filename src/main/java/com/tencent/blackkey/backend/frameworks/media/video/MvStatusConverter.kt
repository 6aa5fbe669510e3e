package com.tencent.blackkey.backend.frameworks.media.video

import androidx.room.TypeConverter
import com.tencent.component.song.model.json.SongValidity

class MvStatusConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toInt(type: SongValidity): Int {
            // Stores the ordinal, so reordering SongValidity constants changes the meaning of existing
            // rows. An out-of-range stored value throws.
            return type.ordinal
        }

        @TypeConverter
        @JvmStatic
        fun toType(value: Int): SongValidity {
            return SongValidity.values()[value]
        }
    }
}
