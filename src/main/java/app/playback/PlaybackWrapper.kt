/*
 * Wraps a MediaPlayer2 and delegates every member to it, except that loading and releasing are
 * overridden to keep a record of the PlayMediaInfo being played. setCurrentMedia and setDataSource
 * store the media before passing a normalized Uri to the wrapped player, and release clears the
 * record after releasing the player.
 */
package app.playback

import android.content.ContentResolver
import android.net.Uri
import android.text.TextUtils
import app.player.MediaPlayer2
import dordara.paradox.data.entity.PlayMediaInfo

/**
 * 这个wrapper对象在底层使用[MediaPlayer2] 进行实际上的播放操作。
 */
class PlaybackWrapper(private val wrapped: MediaPlayer2) : MediaActionRequest, MediaPlayer2 by wrapped {
    /**
     * Null until media is set and again after release.
     */
    private var mediaInfo: PlayMediaInfo? = null

    @Suppress("unused")
    val player: MediaPlayer2
        get() = wrapped

    override fun getCurrentMedia(): PlayMediaInfo? = mediaInfo

    override fun setCurrentMedia(media: PlayMediaInfo) {
        // The media is recorded before normalizeUri runs, so getCurrentMedia already reports it
        // even if normalizeUri throws.
        wrapped.release()
        setCurrentMedia2(media)
        wrapped.setDataSource(normalizeUri(media.uri))
    }

    fun setCurrentMedia2(media: PlayMediaInfo?) {
        mediaInfo = media
    }

    override fun setDataSource(uri: Uri) {
        val normalizedUri = normalizeUri(uri)
        // Media set by Uri alone is recorded too, built by PlayMediaInfo.create from the
        // normalized Uri with null as its second argument.
        setCurrentMedia2(PlayMediaInfo.create(normalizedUri, null))
        wrapped.setDataSource(normalizedUri)
    }

    override fun release() {
        wrapped.release()
        setCurrentMedia2(null)
    }

    private fun normalizeUri(sourceUri: Uri): Uri {
        val scheme = sourceUri.scheme
        // A Uri with no scheme or the file scheme is rebuilt from its scheme, authority and path.
        // Other schemes pass through unchanged, except "soiree", which throws.
        if (TextUtils.isEmpty(scheme) || scheme == ContentResolver.SCHEME_FILE) {
            // Only scheme, authority and path are kept, so "/sdcard/a.mp3?x=1" comes back as
            // "/sdcard/a.mp3", with the query dropped.
            return Uri.Builder().scheme(scheme).encodedAuthority(sourceUri.encodedAuthority)
                .encodedPath(sourceUri.encodedPath).build()
        } else if (scheme != "soiree") {
            return sourceUri
        } else
            throw IllegalArgumentException("unknown scheme: $scheme")
    }
}
