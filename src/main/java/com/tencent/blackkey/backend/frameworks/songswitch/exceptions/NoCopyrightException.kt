package com.tencent.blackkey.backend.frameworks.songswitch.exceptions

import com.tencent.blackkey.backend.frameworks.songswitch.ISongAction
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle

/**
 * Carries the action and the songs it was blocked for. Building an instance logs the songs even if
 * it is never thrown.
 */
class NoCopyrightException(
    val action: ISongAction,
    val songs: List<SongHandle>,
    val isPlayAll: Boolean = false
) : RuntimeException() {
    init {
        L.i(TAG, "[block] song=${songs.map { it.toString() }}, isPlayAll=$isPlayAll")
    }

    companion object {
        private const val TAG = "NoCopyrightException"
    }
}
