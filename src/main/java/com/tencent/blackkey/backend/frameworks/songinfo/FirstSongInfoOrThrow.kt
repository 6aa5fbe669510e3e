/*
 * Maps a list of song infos to its first element, and fails the stream when there is none.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.model.json.SongInfo
import io.reactivex.functions.Function

internal class FirstSongInfoOrThrow(val songId: Long, val source: SongSource) : Function<List<SongInfo>, SongInfo> {
    /**
     * An empty list throws SongNotFoundException tagged REMOTE, and elements after index 0 are
     * ignored.
     */
    override fun apply(t: List<SongInfo>) = t.getOrNull(0) ?: throw SongInfoRepository.SongNotFoundException(
            songId,
            source,
            SongInfoRepository.Source.REMOTE
    )
}
