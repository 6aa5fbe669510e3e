/*
 * Builds one media info per song of a song list request, keeping each song next to its media info
 * and in the same order.
 */
package com.tencent.blackkey.playback

import com.tencent.component.song.SongHandle
import io.reactivex.functions.Function
import dordara.paradox.data.entity.PlayMediaInfo

internal class SongToMediaInfoMapper(
        private val request: StartPlayUseCase.PlayRequest
) : Function<List<SongHandle>, List<Pair<SongHandle, PlayMediaInfo>>> {
    override fun apply(songs: List<SongHandle>): List<Pair<SongHandle, PlayMediaInfo>> {
        return songs.map { song ->
            var uri = StartPlayUseCase.resolveUri(request.context.audioConfig, song)
            // When extraMap is set, the song's serial picks its query parameters; a song with no
            // entry keeps its resolved URI unchanged. For a serial mapped to {from=a}, the URI
            // gains the query parameter from=a.
            if ((request as StartPlayUseCase.SongListPlayRequest).extraMap != null) {
                uri = uri.buildUpon().apply {
                    request.extraMap?.get(song.serial)?.forEach {
                        appendQueryParameter(it.key, it.value)
                    }
                }.build()
            }
            song to PlayMediaInfo.create(
                    uri,
                    StartPlayUseCase.resolveLocalFile(request.context.runtime, song)).apply {
                // Every item gets the request's shuffle flag as isNextPlay.
                isNextPlay = request.shuffle
            }
        }
    }
}
