/*
 * Passes the URI list being tried to listeners of QQMusicVideoPlayerListener type; other listeners
 * are skipped.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener

internal class TryRemoteUriReport(private val uriList: UriList) : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        (it as? QQMusicVideoPlayerListener)?.onVideoUrl(uriList)
    }
}
