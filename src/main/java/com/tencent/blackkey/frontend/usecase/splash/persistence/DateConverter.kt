/*
 * Lets Room store Date columns as epoch milliseconds and read them back, passing null through
 * unchanged in both directions.
 */
package com.tencent.blackkey.frontend.usecase.splash.persistence

import androidx.room.TypeConverter

import java.util.Date

internal class DateConverter {
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return if (value != null) Date(value) else null
    }
}
