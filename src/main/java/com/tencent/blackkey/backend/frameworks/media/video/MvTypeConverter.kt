/*
 * Room conversion for MvType that stores the explicit code, so 10 is written for RING.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import androidx.room.TypeConverter

class MvTypeConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toInt(type: MvType): Int {
            return type.value
        }

        @TypeConverter
        @JvmStatic
        fun toType(value: Int): MvType {
            // Reading a stored code that matches no MvType throws.
            return MvType.of(value)
        }
    }
}
