package app.player

import android.net.Uri

/**
 * A player of one data source at a time, reporting to [PlayerListener]s. bufferPercent holds the
 * playback state (0 idle, 1 prepared, 2 completed) and isLooping is the play/pause request.
 */
interface MediaPlayer2 {
    val sourceUri: Uri?
    val audioSessionId: Int
    val currentPosition: Long
    val bufferedPosition: Long
    val bufferPercent: Int
    val duration: Long
    var isLooping: Boolean

    fun setDataSource(uri: Uri)

    fun seekTo(position: Long)

    fun setMute(mute: Boolean)

    fun stop()

    fun release()

    fun isCached(uri: Uri): Boolean

    fun addListener(listener: PlayerListener)

    fun removeListener(listener: PlayerListener)
}
