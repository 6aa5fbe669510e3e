/*
 * Room type converters storing RelateType and MusicListType as Int columns, falling back to a
 * default enum for unmatched integers.
 */
package com.tencent.component.song.persistence

import androidx.room.TypeConverter

class RelateTypeConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toRelateType(value: Int): RelateType {
            // A stored 9 reads back as NOT_BELONG and is written again as -1.
            return RelateType.of(value)
        }

        @JvmStatic
        @TypeConverter
        fun toInt(value: RelateType): Int {
            return value.value
        }

        @JvmStatic
        @TypeConverter
        fun toType(value: Int): MusicListType {
            // Any integer matching no serverValue becomes MusicListType.Normal.
            return MusicListType.values().firstOrNull { it.serverValue == value } ?: MusicListType.Normal
        }

        @JvmStatic
        @TypeConverter
        fun toInt(value: MusicListType): Int {
            return value.serverValue
        }
    }
}
