/*
 * Room table of tags keyed by id; MediaIdTagId rows reference this id and are deleted along with
 * the tag.
 */
package com.tencent.component.song.definition

import androidx.room.Entity

/**
 * 标签表
 */
@Entity(primaryKeys = [
    "id",
])
data class TagEntity(
    val id: Long,
    val type: Int,
    val title: String,
    val subId: Long,
    val hasGeneralInfo: Boolean,
    val isCreatorTag: Boolean,
    val trace: String?,
    val tjReport: String?,
)
