/*
 * One shared callback that tells a player listener buffering has begun by passing true.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener

internal object OnMessageBufferingStarted : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        it.onBufferingStateChanged(true)
    }
}
