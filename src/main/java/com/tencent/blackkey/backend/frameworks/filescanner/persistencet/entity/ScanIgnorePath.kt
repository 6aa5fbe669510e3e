/*
 * Room row holding a path and its hash; an id of 0 lets the database assign one on insert.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ScanIgnorePath(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val pathHash: Int,
    val path: String
)
