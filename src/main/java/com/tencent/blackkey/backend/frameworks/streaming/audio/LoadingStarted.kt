/*
 * Singleton function that tells a given player listener loading has started (true).
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import dordara.wave.MediaPlayerListener

internal object LoadingStarted : (MediaPlayerListener) -> Unit {
    override fun invoke(listener: MediaPlayerListener) {
        listener.onLoadingChanged(true)
    }
}
