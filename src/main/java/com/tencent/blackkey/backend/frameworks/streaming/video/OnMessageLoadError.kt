/*
 * Turns a load failure into a playback error for a listener, with args as its cause; args must be
 * a non-null Throwable, or the cast fails.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener
import dordara.wave.PlaybackException

internal class OnMessageLoadError(private val args: Any?) : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        it.onPlayerError(PlaybackException("load error", ((args as Throwable))))
    }
}
