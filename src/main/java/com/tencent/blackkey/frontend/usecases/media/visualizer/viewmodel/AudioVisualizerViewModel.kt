package com.tencent.blackkey.frontend.usecases.media.visualizer.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.tencent.blackkey.visualizer2.AudioVisualizerPlugin

/**
 * What the jukebox's spectrum view draws from: the player's audio session, as the play process
 * publishes it to AudioVisualizerPlugin.sessionState, and whether there is something to visualize.
 */
class AudioVisualizerViewModel : ViewModel() {

    /**
     * The current audio session id; null while the player has none (sessionState holds
     * Int.MIN_VALUE then).
     */
    @JvmField
    val audioSessionId = MediatorLiveData<Int>()

    /**
     * True while there is a session and the record permission that the platform visualizer needs.
     */
    @JvmField
    val visualizing = ObservableBoolean(false)

    init {
        audioSessionId.addSource(AudioVisualizerPlugin.sessionState) { id ->
            val session = id?.takeIf { it != Int.MIN_VALUE }
            audioSessionId.value = session
            visualizing.set(session != null && AudioVisualizerPlugin.hasRecordPermission)
        }
    }
}
