package com.tencent.blackkey.frontend.usecase.main.songcontrol

import com.tencent.blackkey.component.logger.L
import i.b.j0.g_2

private const val TAG = "SongControlViewModel"

/**
 * Logs failures from observing the audio play manager in listenSongChange.
 */
object RemoteManagerErrorLogger : g_2<Throwable> {
    override fun accept(t: Throwable) {
        L.error(TAG, "[register] remoteManager fail!! ", t)
    }
}
