/*
 * Tells a player listener how far the source has loaded, as percent out of a fixed total of 100.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import dordara.wave.MediaPlayerListener

internal class BufferingProgressUpdate(private val percent: Int) : (MediaPlayerListener) -> Unit {
    override fun invoke(it: MediaPlayerListener) {
        it.onSourceLoadProgress(percent.toLong(), 100)
    }
}
