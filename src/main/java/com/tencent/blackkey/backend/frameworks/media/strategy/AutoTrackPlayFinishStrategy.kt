/*
 * Handles the end of a track in automatic mode, and its Boolean result tells the caller whether a
 * next action was started; false means nothing could be played.
 */
package com.tencent.blackkey.backend.frameworks.media.strategy

import com.tencent.blackkey.component.logger.L
import dordara.paradox.modules.media.list.PlaySessionControl
import media.engine.playback.core.control.PlaybackControl

class AutoTrackPlayFinishStrategy : OnTrackPlayFinishStrategy {
    private val TAG = "AutoTrackPlayFinishStrategy"

    override fun onTrackEnded(playSession: PlaySessionControl, playback: PlaybackControl, index: Int): Boolean {
        // When repeatMode is 1, playback restarts from the session's entry at position 0 and the
        // given index is ignored; an empty session falls through to false.
        if (playSession.repeatMode == 1) {
            val mediaInfo = playSession.get(0)
            if (mediaInfo != null) {
                playback.play(mediaInfo)
                return true
            }
        } else {
            val currentInfo = playSession.get(index)
            if (currentInfo != null) {
                playSession.updateIndex(currentInfo, false, true)
                return true
            }
            L.e(TAG, "failed to auto next: no media to play.")
        }
        return false
    }
}
