/*
 * Drives the visualizer from an observed Boolean: false attaches it to the data model's audio
 * session and fades it in, while true or null disconnects it and fades it out.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import androidx.lifecycle.Observer

internal class AudioSessionObserver(private val jukeboxView: NewJukeboxView) : Observer<Boolean> {
    private fun handleSessionChanged(it: Boolean?) {
        if (it == false) {
            // If the data model or its session id is null, the visualizer is left as it is.
            jukeboxView.binding.dataModel?.audioSessionId?.value?.let { sessionId ->
                jukeboxView.binding.visualizerView.setAudioSessionId(sessionId)
                jukeboxView.binding.visualizerView.animate().alpha(1f).start()
            }
        } else {
            jukeboxView.binding.visualizerView.disconnect()
            jukeboxView.binding.visualizerView.animate().alpha(0f).start()
        }
    }

    override fun onChanged(it: Boolean?) {
        handleSessionChanged(it)
    }
}
