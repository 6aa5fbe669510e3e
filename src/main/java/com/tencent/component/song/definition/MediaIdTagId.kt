/*
 * Room join table linking a mediaId to a TagEntity; each tagId and mediaId pair is unique, and its
 * rows are deleted together with the tag.
 */
package com.tencent.component.song.definition

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * mediaId与[TagEntity]的关联表
 */
@Entity(indices = [
    Index("tagId"), Index("mediaId"),
], foreignKeys = [
    ForeignKey(entity = TagEntity::class, parentColumns = ["id"], childColumns = ["tagId"], onDelete = ForeignKey.CASCADE),
], primaryKeys = ["tagId", "mediaId"])
data class MediaIdTagId(
    val tagId: Long,
    val mediaId: Long,
)
