/*
 * Exception that carries the action and the single song whose switch was blocked; constructing it
 * writes that song to the info log.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.exceptions

import com.tencent.blackkey.backend.frameworks.songswitch.ISongAction
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle

class SwitchBlockException(
    val action: ISongAction,
    val song: SongHandle
) : RuntimeException() {
    init {
        L.i(TAG, "[block] song=$song")
    }

    companion object {
        private const val TAG = "SwitchBlockException"
    }
}
