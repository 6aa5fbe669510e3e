/*
 * Carries a single blocked song and logs it when constructed, so the log line is written even if
 * the exception is never thrown.
 */
package com.tencent.blackkey.backend.usecases.songswitch.exceptions

import com.tencent.blackkey.component.logging.Logger
import com.tencent.component.song.SongInfo

class SwitchBlockException(val song: SongInfo) : RuntimeException() {
    init {
        Logger.i(TAG, "[block] song=$song")
    }

    companion object {
        private const val TAG = "SwitchBlockException"
    }
}
