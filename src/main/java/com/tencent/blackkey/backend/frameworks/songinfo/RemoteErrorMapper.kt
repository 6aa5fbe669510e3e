/*
 * Error handler that replaces any throwable with SongNotFoundException tagged REMOTE for the
 * stored song id and source.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.model.json.SongInfo
import io.reactivex.Single
import io.reactivex.functions.Function

internal class RemoteErrorMapper(private val songId: Long, private val source: SongSource): Function<Throwable, Single<SongInfo>> {
    override fun apply(t: Throwable): Single<SongInfo> {
        // Never returns normally, and the incoming throwable is not passed as a cause.
        throw SongInfoRepository.SongNotFoundException(
                songId,
                source,
                SongInfoRepository.Source.REMOTE
        )
    }
}
