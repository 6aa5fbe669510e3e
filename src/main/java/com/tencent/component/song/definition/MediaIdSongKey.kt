/*
 * Room join table linking a mediaId to a Song by songKey; the composite primary key rejects
 * duplicate pairs, and deleting the Song removes its rows.
 */
package com.tencent.component.song.definition

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

import com.tencent.component.song.Song

/**
 * mediaId与歌曲的关联表
 */
@Entity(indices = [
    Index("songKey"), Index("mediaId"),
], foreignKeys = [
    ForeignKey(entity = Song::class, parentColumns = ["songKey"], childColumns = ["songKey"], onDelete = ForeignKey.CASCADE),
], primaryKeys = ["songKey", "mediaId"])
data class MediaIdSongKey(
    /** [Song]的主键 */
    val songKey: Long,
    val mediaId: Long,
)
