/*
 * Singleton function that tells a given player listener buffering has started, passing true.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import dordara.wave.MediaPlayerListener

internal object BufferingStarted : (MediaPlayerListener) -> Unit {
    override fun invoke(listener: MediaPlayerListener) {
        listener.onBufferingStateChanged(true)
    }
}
