/*
 * Reports a stored Throwable to a listener as a player error.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import dordara.wave.MediaPlayerListener
import dordara.wave.PlaybackException

internal class PlayerErrorAction(private val throwError: Throwable) : (MediaPlayerListener) -> Unit {
    override fun invoke(listener: MediaPlayerListener) {
        // Each call wraps the Throwable in a new PlaybackException.
        listener.onPlayerError(PlaybackException("player error", throwError))
    }
}
