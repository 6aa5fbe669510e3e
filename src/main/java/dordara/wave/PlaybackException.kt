package dordara.wave

/**
 * A failure of playback, handed to [MediaPlayerListener.onPlayerError]. It is written into a Parcel
 * as a Serializable by PlayErrorEvent.
 */
open class PlaybackException(message: String?, cause: Throwable?) : Exception(message, cause)
