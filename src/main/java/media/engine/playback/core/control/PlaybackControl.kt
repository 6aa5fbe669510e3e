package media.engine.playback.core.control

import dordara.paradox.data.entity.PlayMediaInfo

/**
 * The player control of a play session: the player's state (0 idle, 1 ready, 2 ended), whether it
 * plays once ready, the media it holds, and playing a media of the session.
 */
interface PlaybackControl {
    val playbackState: Int

    val playWhenReady: Boolean

    fun getCurrentMedia(): PlayMediaInfo?

    fun play(media: PlayMediaInfo)
}
