/*
 * Handles the end of a track under manual control by trying three things in order: the entry at
 * the given index, then the first entry when index is -1, then resuming the current media. It
 * returns false when none of these applies.
 */
package com.tencent.blackkey.backend.frameworks.media.strategy

import dordara.paradox.modules.media.list.PlaySessionControl
import media.engine.playback.core.control.PlaybackControl

open class ManuallyOnTrackPlayFinishStrategy : OnTrackPlayFinishStrategy {
    override fun onTrackEnded(playSession: PlaySessionControl, playback: PlaybackControl, index: Int): Boolean {
        val current = playSession.get(index)
        when {
            current != null -> playSession.updateIndex(current, true, true)
            index == -1 -> {
                val mediaInfo = playSession.get(0) ?: return false
                playSession.updateIndex(mediaInfo, true, true)
            }
            // Reached only when there is no entry at index and index is not -1; if playbackState
            // is 1 but playWhenReady is already true, nothing is called and true is still
            // returned.
            playback.playbackState == 1 -> {
                if (!playback.playWhenReady) {
                    val media = playback.getCurrentMedia() ?: return false
                    playback.play(media)
                }
            }
            else -> return false
        }
        return true
    }
}
