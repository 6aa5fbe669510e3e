package com.tencent.blackkey.frontend.utils

import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.Singer

/** How a song's singers read in the lists: their shown names, joined by "/". */
object SongUtils {
    @JvmStatic
    fun singerNames(song: SongHandle): String = joinSingerNames(song.singers)

    /** The line a share of [song] shows: its name and its singers. */
    @JvmStatic
    fun getShareText(song: SongHandle?): String = song?.let { "${it.name} - ${singerNames(it)}" }.orEmpty()

    @JvmStatic
    fun joinSingerNames(singers: List<Singer>?): String = singers.orEmpty().joinToString("/") { it.displayName }
}
