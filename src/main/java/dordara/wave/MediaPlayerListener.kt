package dordara.wave

import android.os.Bundle

/**
 * Receives the events of a [MediaPlayer]. The events that only some players send have empty
 * defaults.
 */
interface MediaPlayerListener {
    fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)

    fun onPlayerError(error: PlaybackException)

    fun onLoadingChanged(isLoading: Boolean)

    fun onBufferingStateChanged(buffering: Boolean)

    fun onPositionDiscontinuity(position: Long)

    fun onSourceLoadProgress(position: Long, sourceLength: Long)

    fun onBufferTooOften()

    fun onPlaybackReportAvailable(bundle: Bundle?)

    fun onSeekComplete(position: Long) {}

    fun onSourceBufferingStart() {}

    fun onSourceBufferingEnd() {}

    fun onStartCacheFile() {}

    fun onCacheFinished() {}

    fun onSourceLoadFinished() {}
}
