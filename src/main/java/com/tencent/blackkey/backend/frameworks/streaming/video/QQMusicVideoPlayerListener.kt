/*
 * Adds video-only callbacks to the media player listener; callbacks in this package reach them
 * through an as? cast and skip other listeners.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener

interface QQMusicVideoPlayerListener : MediaPlayerListener {
    fun onVideoRenderingStateChanged(rendering: Boolean)
    fun onVideoSizeChanged(width: Int, height: Int)
    fun onVideoUrl(uriList: UriList)
}
