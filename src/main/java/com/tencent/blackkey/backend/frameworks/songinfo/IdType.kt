package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.definition.SongSource

/**
 * The source's value is sent alongside the id when querying tracks.
 */
data class IdType(val id: Long, val type: SongSource)

/** The name the song queries' callers use for it. */
typealias SongIdentifier = IdType
