/*
 * Room entity holding one play-count row per song, keyed uniquely by songKey.
 */
package com.tencent.component.song.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["songKey"])
data class PlaySongTimes(@ColumnInfo(name = "songKey") val songKey: Long,
                         /** 播放次数 **/
                         @ColumnInfo(name = "playTimes") val playTimes: Long)
