package com.tencent.blackkey.backend.frameworks.media.video

import androidx.room.TypeConverter
import com.tencent.component.song.remotesource.entity.MvStatus

class MvStatusConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toInt(type: MvStatus): Int {
            // Stores the ordinal, so reordering MvStatus constants changes the meaning of existing
            // rows. An out-of-range stored value throws.
            return type.ordinal
        }

        @TypeConverter
        @JvmStatic
        fun toType(value: Int): MvStatus {
            return MvStatus.values()[value]
        }
    }
}
