/*
 * Unwraps the tracks list from a query response, turning a missing (null) list into an empty list
 * so callers never receive null.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.remotesource.entity.SongInfoGson

import io.reactivex.functions.Function

object SongQueryGsonsMapper : Function<DefaultSongInfoRepoConfig.SongQueryGson, List<SongInfoGson>> {
    override fun apply(t: DefaultSongInfoRepoConfig.SongQueryGson): List<SongInfoGson> {
        return t.gsons ?: emptyList()
    }
}
