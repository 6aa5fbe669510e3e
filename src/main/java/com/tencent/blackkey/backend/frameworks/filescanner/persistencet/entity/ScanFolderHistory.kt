/*
 * Room row per scanned folder, keyed by a caller-supplied id, holding a path hash and two
 * timestamps.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ScanFolderHistory(
    @PrimaryKey
    val id: Long,
    val pathHash: Int,
    val lastModifiedTime: Long,
    val createdTime: Long
)
