package app.player

import android.net.Uri

/**
 * A player of one data source at a time, reporting to [PlayerListener]s. playbackState is 0 idle,
 * 1 prepared, 2 completed; playWhenReady is the play/pause request.
 */
interface MediaPlayer2 {
    val sourceUri: Uri?
    val audioSessionId: Int
    val currentPosition: Long
    val bufferedPosition: Long
    val playbackState: Int
    val duration: Long
    var playWhenReady: Boolean

    fun setDataSource(uri: Uri)

    fun seekTo(position: Long)

    fun setLoop(loop: Boolean)

    fun stop()

    fun release()

    fun isCached(uri: Uri): Boolean

    fun addListener(listener: PlayerListener)

    fun removeListener(listener: PlayerListener)
}
