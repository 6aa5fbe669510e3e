/*
 * Singleton function that tells a given player listener buffering has stopped, passing false.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import dordara.wave.MediaPlayerListener

internal object BufferingStopped : (MediaPlayerListener) -> Unit {
    override fun invoke(listener: MediaPlayerListener) {
        listener.onBufferingStateChanged(false)
    }
}
