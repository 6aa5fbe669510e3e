/*
 * Reports new video width and height to QQMusicVideoPlayerListener listeners; other
 * MediaPlayerListener types receive nothing from this callback.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener

internal class VideoSizeReport(private val width: Int, private val height: Int) : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        (it as? QQMusicVideoPlayerListener)?.onVideoSizeChanged(width, height)
    }
}
