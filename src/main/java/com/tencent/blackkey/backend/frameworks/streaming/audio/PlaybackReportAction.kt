/*
 * Holds a Bundle and delivers it as a playback report to each listener it is applied to.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import android.os.Bundle
import dordara.wave.MediaPlayerListener

internal class PlaybackReportAction(private val bundle: Bundle) : (MediaPlayerListener) -> Unit {
    override fun invoke(listener: MediaPlayerListener) {
        listener.onPlaybackReportAvailable(bundle)
    }
}
