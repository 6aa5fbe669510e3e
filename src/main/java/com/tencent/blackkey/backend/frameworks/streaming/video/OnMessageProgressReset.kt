/*
 * One shared callback that resets a listener's load progress to 0 out of 100.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener

internal object OnMessageProgressReset : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        it.onSourceLoadProgress(0, 100)
    }
}
