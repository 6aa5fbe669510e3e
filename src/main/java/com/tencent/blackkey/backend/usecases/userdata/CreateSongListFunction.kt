/*
 * Turns a list of song handles into a Single<Long> by importing them as a new folder with the
 * title, description and cover fixed at construction.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.component.song.SongHandle
import io.reactivex.Single
import io.reactivex.functions.Function

internal class CreateSongListFunction(
    private val manager: CreateSongListManager,
    private val titleFinal: String,
    private val desc: String,
    private val cover: String
) : Function<List<SongHandle>, Single<Long>> {
    override fun apply(it: List<SongHandle>) = createPlaylist(it)

    /**
     * The song list is passed on unchanged and in the same order.
     */
    private fun createPlaylist(songInfos: List<SongHandle>) =
        manager.importNewFolderInternal(titleFinal, desc, cover, songInfos)
}
