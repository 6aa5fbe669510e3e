package com.tencent.blackkey.migration

import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId

/**
 * Text keys that match a requested song id with a stored or local song by its id and source type,
 * whatever numeric key the stored copy carries.
 */
val SongId.keyString: String
    get() = "${id}_${type.value}"

val SongHandle.cacheKey: String
    get() = "${id}_${type.value}"
