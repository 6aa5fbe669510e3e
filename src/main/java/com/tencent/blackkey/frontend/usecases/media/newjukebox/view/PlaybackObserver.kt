/*
 * Keeps the visualizer's animation in step with an observed playback Boolean, resuming it on true.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import androidx.lifecycle.Observer

internal class PlaybackObserver(private val jukeboxView: NewJukeboxView) : Observer<Boolean> {
    private fun handlePlaybackState(it: Boolean?) {
        // False and null both pause, so the visualizer runs only on an explicit true.
        if (it == true) {
            jukeboxView.binding.visualizerView.resume()
        } else {
            jukeboxView.binding.visualizerView.pause()
        }
    }

    override fun onChanged(it: Boolean?) {
        handlePlaybackState(it)
    }
}
