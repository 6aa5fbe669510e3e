/*
 * Room entity that marks a song as local, with one row per song key and an order value used for
 * newest-first sorting.
 */
package com.tencent.component.song.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocalSongRelate(
        @PrimaryKey
        @ColumnInfo(name = "local_song_key")
        val songKey: Long,
        @ColumnInfo(name = "local_order")
        val order: Long/*加入本地时间*/)
