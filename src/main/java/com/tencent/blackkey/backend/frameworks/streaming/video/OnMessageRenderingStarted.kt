/*
 * Tells a listener that video rendering has started; listeners not of QQMusicVideoPlayerListener
 * type are skipped.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener

internal object OnMessageRenderingStarted : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        (it as? QQMusicVideoPlayerListener)?.onVideoRenderingStateChanged(true)
    }
}
