/*
 * Hands a playback statistics Bundle to a listener unchanged; each invoke passes the same Bundle
 * instance.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import android.os.Bundle

import dordara.wave.MediaPlayerListener

internal class SendStatReport(private val bundle: Bundle) : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        it.onPlaybackReportAvailable(bundle)
    }
}
