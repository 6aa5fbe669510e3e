/*
 * Reports a stored position to a listener as a position discontinuity, widening Int to Long.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import dordara.wave.MediaPlayerListener

internal class SeekCompleteAction(private val position: Int) : (MediaPlayerListener) -> Unit {
    override fun invoke(listener: MediaPlayerListener) {
        listener.onPositionDiscontinuity(position.toLong())
    }
}
