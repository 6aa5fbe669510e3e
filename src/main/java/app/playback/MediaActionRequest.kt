package app.playback

import dordara.paradox.data.entity.PlayMediaInfo

/**
 * A player that is told which media to play: setting the current media loads it.
 */
interface MediaActionRequest {
    fun getCurrentMedia(): PlayMediaInfo?

    fun setCurrentMedia(media: PlayMediaInfo)
}
