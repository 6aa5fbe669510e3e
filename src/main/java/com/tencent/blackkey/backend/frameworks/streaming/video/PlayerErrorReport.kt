/*
 * Builds the error a listener receives when the player reports a failure, reading the player's
 * state when invoked rather than when constructed.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener
import dordara.wave.PlaybackException

internal class PlayerErrorReport(
    private val player: QQMusicVideoPlayer,
    private val what: Int,
    private val extra: Int
) : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        val readException = player.sourceReadException
        // A stored source read exception takes precedence; otherwise the what and extra codes are
        // wrapped with the source URI and last URI list.
        if (readException != null) {
            it.onPlayerError(PlaybackException("source read error", readException))
        } else {
            val exception = VideoPlaybackException(player.sourceUri?.toString(), "player error: $what - $extra", player.lastUriList)
            it.onPlayerError(PlaybackException("ijk player error", exception))
        }
    }
}
