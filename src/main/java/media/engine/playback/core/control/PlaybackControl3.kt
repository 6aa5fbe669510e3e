package media.engine.playback.core.control

import android.net.Uri
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.wave.MediaPlayer
import dordara.wave.MediaPlayerListener

/**
 * The player control a media play manager drives: it keeps the media being played and hands
 * playback, seeking, looping and the player's listeners on to the player.
 */
class PlaybackControl3(private val player: MediaPlayer) : PlaybackControl {

    private var currentMedia: PlayMediaInfo? = null

    override val playbackState: Int
        get() = player.playbackState

    override var playWhenReady: Boolean
        get() = player.playWhenReady
        set(value) {
            player.playWhenReady = value
        }

    val currentUri: Uri?
        get() = player.currentUri

    val currentPosition: Long
        get() = player.currentPosition

    val playDuration: Long
        get() = player.playDuration

    val audioSessionId: Int
        get() = player.audioSessionId

    var isLoop: Boolean = false
        set(value) {
            field = value
            player.setLoop(value)
        }

    override fun getCurrentMedia(): PlayMediaInfo? = currentMedia

    override fun play(media: PlayMediaInfo) {
        currentMedia = media
        player.play(media.uri)
    }

    fun seekTo(position: Long) = player.seekTo(position)

    fun stop() = player.stop()

    /** Releases the player; no media is current afterwards. */
    fun release() {
        currentMedia = null
        player.release()
    }

    fun isCached(uri: Uri): Boolean = player.isCached(uri)

    /** The player whose statistics a playback report collects. */
    fun statisticsSource(): MediaPlayer = player

    fun addListener(listener: MediaPlayerListener) = player.addListener(listener)

    fun removeListener(listener: MediaPlayerListener) = player.removeListener(listener)
}
