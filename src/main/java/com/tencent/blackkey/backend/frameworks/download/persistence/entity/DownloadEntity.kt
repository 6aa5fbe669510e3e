/*
 * Room row for one download, keyed by dataId: fixed args and model, plus mutable source URI with
 * expiry, target file location, end and auto-start flags, and last error details.
 */
package com.tencent.blackkey.backend.frameworks.download.persistence.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@SuppressWarnings("unused")
@Entity
class DownloadEntity(
    @PrimaryKey val dataId: String,
    val args: String,
    val model: String,

    var currentUri: String,
    var uriExpiration: Long,
    var filename: String,
    var saveDirPath: String,

    var ended: Boolean,
    var startWhenReady: Boolean,

    var error: Int,
    var errorCode: Long,
    var errorMessage: String?
)
