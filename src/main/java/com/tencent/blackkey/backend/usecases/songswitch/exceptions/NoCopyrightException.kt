package com.tencent.blackkey.backend.usecases.songswitch.exceptions

import com.tencent.blackkey.component.logging.Logger
import com.tencent.component.song.SongInfo

class NoCopyrightException(val songs: List<SongInfo>, val isPlayAll: Boolean = false) : RuntimeException() {
    /**
     * Building the exception logs the blocked songs even if it is never thrown.
     */
    init {
        Logger.i(TAG, "[block] song=${songs.map { it.toString() }}, isPlayAll=$isPlayAll")
    }

    companion object {
        private const val TAG = "NoCopyrightException"
    }
}
