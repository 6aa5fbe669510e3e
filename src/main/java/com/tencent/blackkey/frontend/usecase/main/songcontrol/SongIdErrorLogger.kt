package com.tencent.blackkey.frontend.usecase.main.songcontrol

import android.util.Log
import i.b.j0.g_2

private const val TAG = "SongControlViewModel"

/**
 * Logs a failed song lookup. currentSong keeps its previous value.
 */
object SongIdErrorLogger : g_2<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(TAG, "fail when querySongId e: $t")
    }
}
