/*
 * One shared callback that tells a player listener buffering has ended by passing false.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener

internal object OnMessageBufferingStopped : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        it.onBufferingStateChanged(false)
    }
}
