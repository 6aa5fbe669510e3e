/*
 * Room type converters that store SongBelongType as its integer value; unknown integers read back
 * as NOT_BELONG.
 */
package com.tencent.component.song.persistence

import androidx.room.TypeConverter

class BelongTypeHelper {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toValue(value: SongBelongType): Int {
            return value.value
        }

        @TypeConverter
        @JvmStatic
        fun fromValue(value: Int): SongBelongType {
            return SongBelongType.of(value)
        }
    }
}
