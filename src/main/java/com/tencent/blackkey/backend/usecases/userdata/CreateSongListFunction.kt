package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.component.song.SongInfo
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Title, description and cover are fixed at construction, and each incoming song list creates one
 * folder through the manager.
 */
internal class CreateSongListFunction(
    private val manager: CreateSongListManager,
    private val titleFinal: String,
    private val desc: String,
    private val cover: String
) : Function<List<SongInfo>, Single<Long>> {
    override fun apply(it: List<SongInfo>) = createPlaylist(it)

    private fun createPlaylist(songInfos: List<SongInfo>) =
        manager.createFolderWithSongs(titleFinal, desc, cover, songInfos)
}
