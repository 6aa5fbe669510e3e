package media.engine.playback.core.control

import dordara.paradox.data.entity.PlayMediaInfo

/**
 * What the event dispatcher reads of the player control: the player's state (0 idle, 1 ready,
 * 2 ended), whether it plays once ready, and the media it holds.
 */
interface PlaybackControl {
    val playbackState: Int

    val playWhenReady: Boolean

    fun getCurrentMedia(): PlayMediaInfo?
}
