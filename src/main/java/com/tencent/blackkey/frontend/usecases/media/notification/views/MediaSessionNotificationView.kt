/*
 * Copies notification state into the Android media session held by MediaSessionController: song
 * metadata, cover art, active flag, duration and playback state. Every update runs as a task on
 * the configured mediaSessionScheduler, and the builder and last-sent fields are written only
 * inside those tasks. showMediaInfo, showEmpty and hide cancel the previous such task through
 * lastOperation, so a pending stale update is dropped. Play-state and position tasks are not
 * tracked that way. Duration and state are sent only when they differ from the last value sent.
 */
package com.tencent.blackkey.frontend.usecases.media.notification.views

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.audio.controller.MediaSessionController
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationStyleHost
import com.tencent.blackkey.frontend.usecases.media.notification.IAudioPlayNotificationView
import com.tencent.blackkey.frontend.usecases.media.notification.PlayMediaSongInfo
import com.tencent.blackkey.frontend.usecases.media.notification.PlayStateChangedEvent

import io.reactivex.disposables.Disposable

class MediaSessionNotificationView(private val bkContext: ModularContext) : IAudioPlayNotificationView {

    private val TAG = "MediaSessionNotificationView"
    /**
     * The session is re-read from the controller on each access. It can be null, so every use goes
     * through ?. and skips the call when there is none.
     */
    private val mediaSession get() = bkContext.getManager(MediaSessionController::class.java).mediaSession
    /**
     * One builder is kept across songs, so keys that are not overwritten carry over to the next
     * song. For example, album art stays when the new cover is missing, and a duration stays until
     * a positive one replaces it.
     */
    private val mediaMetaBuilder = MediaMetadataCompat.Builder()
    /**
     * Holds the latest showMediaInfo, showEmpty or hide task; disposing it cancels that task if it
     * has not run yet.
     */
    private var lastOperation: Disposable? = null

    private val playbackStateBuilder get() = bkContext.getManager(MediaSessionController::class.java).playbackStateBuilder
    private val scheduler by lazy { bkContext.getConfig(IMediaServiceConfig::class.java).mediaSessionScheduler }

    /**
     * With these starting values, the first duration other than -1 and the first non-NONE state
     * are always sent. Play state 0 maps to STATE_NONE for onPlayDiscontinuity calls made before
     * any state event.
     */
    private var lastMediaPlayState = 0
    private var lastMediaSessionState = PlaybackStateCompat.STATE_NONE
    private var lastMediaDuration = -1L

    override fun onStyleChanged(style: NotificationStyleHost.NotificationStyle) {
    }

    override fun showMediaInfo(playMediaSongInfo: PlayMediaSongInfo, cover: Bitmap?) {
        val songInfo = playMediaSongInfo.playSongInfo
        val albumCover = songInfo.picture

        lastOperation?.dispose()
        lastOperation = scheduler.scheduleDirect {
            mediaMetaBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, songInfo.title)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, songInfo.albumName)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, songInfo.singers)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, songInfo.singers)
                    .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, albumCover)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumCover)

            mediaSession?.isActive = true
            var iconSet = true

            // A null or recycled bitmap leaves the previous album art in the builder; only the log
            // records iconSet as false.
            if (cover != null && !cover.isRecycled) {
                mediaMetaBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover)
            } else {
                iconSet = false
            }

            // Failures are logged and not rethrown, because the task runs on the scheduler with no
            // caller to receive them.
            try {
                mediaSession?.setMetadata(mediaMetaBuilder.build())

                // setState is not called, so whatever state the controller's builder last held is
                // published again with the new metadata.
                mediaSession?.setPlaybackState(
                        playbackStateBuilder.build()
                )
                L.i(TAG, "set meta: ${songInfo.title}, cover valid: $iconSet")
            } catch (e: Throwable) {
                L.e(TAG, e, "failed to send Metadata. song: ${songInfo.title}")
            }
        }
    }

    override fun showEmpty() {
        lastOperation?.dispose()
        lastOperation = scheduler.scheduleDirect {
            mediaSession?.apply {
                isActive = true
            }
            mediaSession?.apply {
                // A fresh empty builder clears the shown song but leaves mediaMetaBuilder
                // untouched, so its old keys can return on the next showMediaInfo.
                this.setMetadata(MediaMetadataCompat.Builder().build())
            }
        }
    }

    override fun hide() {
        lastOperation?.dispose()
        lastOperation = scheduler.scheduleDirect {
            mediaSession?.apply {
                // Hiding only deactivates the session; its metadata is not cleared.
                isActive = false
            }
        }
    }

    override fun onPlayingStateChanged(position: Long, isPlaying: Boolean) {
    }

    override fun onPlayStateChanged(event: PlayStateChangedEvent, position: Long, isPlaying: Boolean) {
        // This task is not stored in lastOperation, so show and hide calls never cancel it.
        scheduler.scheduleDirect {
            lastMediaPlayState = event.state
            val duration = event.duration
            val mediaSessionState = getMediaSessionState(event.state)

            // Example: durations 240000, 240000, 0 write metadata once, for 240000. The 0 updates
            // lastMediaDuration but is not written, because it is not positive.
            if (duration != lastMediaDuration) {
                lastMediaDuration = duration
                L.i(TAG, "update media session duration: $duration")
                if (duration > 0) {
                    mediaSession?.setMetadata(mediaMetaBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration).build())
                }
            }

            // The state is sent only when it changes, using this call's position at speed 1.0, so
            // a repeated state with a new position sends nothing here.
            if (mediaSessionState != lastMediaSessionState) {
                lastMediaSessionState = mediaSessionState
                L.i(TAG, "update media session state: $mediaSessionState")
                mediaSession?.setPlaybackState(
                        playbackStateBuilder.setState(mediaSessionState, position, 1.0f).build()
                )
            }
        }
    }

    override fun onPlayDiscontinuity(position: Long) {
        // Sends the last known state again at the new position; before any state event,
        // lastMediaPlayState 0 gives STATE_NONE.
        scheduler.scheduleDirect {
            mediaSession?.apply {
                this.setPlaybackState(
                        playbackStateBuilder.setState(
                                getMediaSessionState(lastMediaPlayState), position, 1.0f
                        ).build()
                )
            }
        }
    }

    override fun onFavChanged(fav: Boolean) {
    }

    // Maps the player's play state to a PlaybackStateCompat state.
    private fun getMediaSessionState(mediaPlayState: Int) = when (mediaPlayState) {
        // Codes 1 and 2 both count as playing; 0 and any unlisted code give STATE_NONE.
        1, 2 -> PlaybackStateCompat.STATE_PLAYING
        3 -> PlaybackStateCompat.STATE_PAUSED
        4 -> PlaybackStateCompat.STATE_STOPPED
        5 -> PlaybackStateCompat.STATE_BUFFERING
        else -> PlaybackStateCompat.STATE_NONE
    }
}
