/*
 * Lets Room store a DownloadTaskState as its enum ordinal and read it back.
 */
package com.tencent.blackkey.backend.frameworks.download.persistence.entity

import androidx.room.TypeConverter

import com.tencent.blackkey.backend.frameworks.download.DownloadTaskState

import kotlin.jvm.JvmStatic

class DownloadTaskStateConverter {

    companion object {

        @TypeConverter
        @JvmStatic
        fun toInt(state: DownloadTaskState) = state.ordinal

        @TypeConverter
        @JvmStatic
        fun toState(intCode: Int) = DownloadTaskState.values()[intCode]
    }
}
