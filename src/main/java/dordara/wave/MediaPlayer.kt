package dordara.wave

import android.net.Uri
import android.os.Bundle

/**
 * A player of one uri at a time, audio or video; it reports to the [MediaPlayerListener]s added to
 * it. playbackState is 0 idle, 1 ready, 2 ended.
 */
interface MediaPlayer {
    var playWhenReady: Boolean
    val currentUri: Uri?
    val playbackState: Int
    val currentPosition: Long
    val playTime: Long
    val playDuration: Long
    val audioSessionId: Int

    fun play(uri: Uri)

    fun seekTo(position: Long)

    fun setLoop(loop: Boolean)

    fun setVolume(volume: Float, smooth: Boolean)

    fun stop()

    fun release()

    fun isCached(uri: Uri): Boolean

    fun sendStat(bundle: Bundle)

    fun onMessage(what: Int, arg1: Int, arg2: Int, args: Any?)

    fun addListener(listener: MediaPlayerListener)

    fun removeListener(listener: MediaPlayerListener)
}
