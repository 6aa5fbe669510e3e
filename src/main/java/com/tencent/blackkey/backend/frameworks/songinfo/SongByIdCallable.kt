/*
 * Callable that looks up a song handle by id and source in the SongManager singleton. When the
 * lookup returns null, it throws SongNotFoundException tagged CACHE.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongManager
import com.tencent.component.song.definition.SongSource
import java.util.concurrent.Callable

internal class SongByIdCallable(
        private val songId: Long,
        private val source: SongSource
) : Callable<SongHandle> {
    override fun call(): SongHandle {
        return SongManager.getInstance().obtainByKey(songId, source) ?: throw SongInfoRepository.SongNotFoundException(
                songId,
                source,
                SongInfoRepository.Source.CACHE
        )
    }
}
