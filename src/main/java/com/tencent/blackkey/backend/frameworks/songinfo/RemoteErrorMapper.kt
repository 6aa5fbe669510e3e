package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.definition.SongSource
import io.reactivex.functions.Function

/**
 * Never returns: every error is replaced by SongNotFoundException tagged REMOTE, and the cause is
 * dropped.
 */
internal class RemoteErrorMapper(private val songId: Long, private val source: SongSource): Function<Throwable, Void?> {
    override fun apply(t: Throwable): Void? {
        throw SongInfoRepository.SongNotFoundException(
                songId,
                source,
                SongInfoRepository.Source.REMOTE
        )
    }
}
