/*
 * Singleton function that tells a given player listener buffering happens too often.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import dordara.wave.MediaPlayerListener

internal object BufferTooOften : (MediaPlayerListener) -> Unit {
    override fun invoke(listener: MediaPlayerListener) {
        listener.onBufferTooOften()
    }
}
