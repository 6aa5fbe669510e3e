/*
 * After a seek completes, reports the IjkPlayer's current position to a listener as a position
 * discontinuity, read at invoke time.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener
import tv.danmaku.ijk.media.player.IMediaPlayer

internal class SeekCompletePosition(private val player: IMediaPlayer) : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        it.onPositionDiscontinuity(player.currentPosition)
    }
}
