/*
 * Room entity linking one MV, by mvId and mvType, to a list identified by uin, id and type. The
 * five-column key allows each MV once per list; order sorts entries.
 */
package com.tencent.blackkey.backend.frameworks.media.video.persistance

import androidx.room.Entity
import com.tencent.blackkey.backend.frameworks.media.video.MvType
import com.tencent.component.song.persistence.RelateType

@Entity(primaryKeys = ["uin", "id", "type", "mvId", "mvType"])
data class MvList(
    val uin: String,
    val id: Long,
    val type: RelateType,
    val mvId: Long,
    val mvType: MvType,
    val order: Long,
    val status: Int,
    val modifyStatus: Int
)
