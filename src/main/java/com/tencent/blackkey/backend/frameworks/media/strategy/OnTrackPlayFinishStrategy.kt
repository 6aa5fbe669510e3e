package com.tencent.blackkey.backend.frameworks.media.strategy

import dordara.paradox.modules.media.list.PlaySessionControl
import player.core.media.playback.control.PlaybackControl2

interface OnTrackPlayFinishStrategy {
    /**
     * Returns false when the implementation found nothing to act on. Callers should treat false as
     * unhandled.
     */
    fun onTrackEnded(playSession: PlaySessionControl, playback: PlaybackControl2, index: Int): Boolean
}
