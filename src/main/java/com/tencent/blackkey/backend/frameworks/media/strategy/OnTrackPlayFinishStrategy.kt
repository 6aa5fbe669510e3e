/*
 * Contract for an end-of-track policy: given the session, the player and an index, it returns
 * whether it handled the end.
 */
package com.tencent.blackkey.backend.frameworks.media.strategy

import dordara.paradox.modules.media.list.PlaySessionControl
import media.engine.playback.core.control.PlaybackControl

interface OnTrackPlayFinishStrategy {
    fun onTrackEnded(playSession: PlaySessionControl, playback: PlaybackControl, index: Int): Boolean
}
