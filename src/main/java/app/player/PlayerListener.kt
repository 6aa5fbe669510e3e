package app.player

import android.os.Bundle

/**
 * Receives the events of a [MediaPlayer2]. state is the player's state (0 idle, 1 prepared, 2
 * completed); autoPlay tells whether it plays once prepared.
 */
interface PlayerListener {
    fun onPlaybackStateChanged(autoPlay: Boolean, state: Int)

    fun onPlayingChanged(isPlaying: Boolean)

    fun onLoadingChanged(isLoading: Boolean)

    fun onPlayerError(error: PlayerException)

    fun onPrepared()

    fun onPositionChanged(position: Long)

    fun onProgressChanged(buffered: Long, position: Long)

    fun onMetadataChanged(metadata: Bundle)
}
