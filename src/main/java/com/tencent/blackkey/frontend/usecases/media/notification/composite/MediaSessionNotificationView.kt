/*
 * Mirrors playback into a MediaSessionCompat so the system media controls show the current song,
 * duration and state. Every session change is posted to the scheduler taken from
 * MediaPlayerConfig, and the fields currentSong, duration, playbackState and lastState are written
 * only inside those tasks. updateCover, show and hide share one disposable, so each one disposes
 * the previous such task. Tasks from updatePlayState, updatePosition and setPlaying are never
 * cancelled. Metadata is rebuilt from currentSong and duration, and playback state goes through
 * the controller's shared builder.
 */
package com.tencent.blackkey.frontend.usecases.media.notification.composite

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.audio.controller.MediaSessionController
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationStyleHost
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationView
import com.tencent.blackkey.frontend.usecases.media.notification.PlayMediaSongInfo
import com.tencent.blackkey.frontend.usecases.media.notification.PlaySongInfo
import com.tencent.blackkey.frontend.usecases.media.notification.PlayStateChangedEvent
import io.reactivex.disposables.Disposable

class MediaSessionNotificationView(private val runtime: ModularContext) : NotificationView {
    private var currentSong: PlaySongInfo? = null
    private val tag = "MediaSessionNotificationView"
    /**
     * Holds -1 until a play-state event supplies a duration; buildMetadata raises any value below
     * 1 to 1.
     */
    private var duration: Long = -1
    /**
     * Lazy, so MediaPlayerConfig is looked up on first use rather than at construction.
     */
    private val scheduler by lazy {
        return@lazy runtime.getManager(MediaPlayerConfig::class.java).observePlayState()
    }
    /**
     * The last cover, show or hide task; disposing it drops that task if it has not run yet.
     */
    private var disposable: Disposable? = null

    override fun updateCover(
        mediaInfo: PlayMediaSongInfo,
        bitmap: Bitmap?
    ) {
        val songInfo = mediaInfo.playSongInfo
        disposable?.dispose()
        // currentSong is set inside the task, so a cover update disposed before it runs leaves the
        // previous song in place.
        disposable = scheduler.scheduleDirect {
            currentSong = songInfo
            mediaSession?.setActive(true)
            try {
                mediaSession?.setMetadata(buildMetadata(currentSong, duration))
                // Re-sends whatever state and position the shared builder last received, alongside
                // the new metadata.
                mediaSession?.setPlaybackState(playbackStateBuilder.build())
            } catch (th: Throwable) {
                L.error(tag, th, "failed to send Metadata. song: ${songInfo.title}")
            }
        }
    }

    override fun setPlaying(playing: Boolean) {
        // The playing argument is not read. Metadata is rebuilt only when streaming, the only case
        // in which buildMetadata adds the heart rating from isFav.
        if (runtime.getManager(MediaPlayerConfig::class.java).isStreaming()) {
            scheduler.scheduleDirect {
                mediaSession?.setMetadata(buildMetadata(currentSong, duration))
            }
        }
    }

    // not supported
    override fun setListener(style: NotificationStyleHost.NotificationStyle) {
    }

    override fun updateProgress(position: Long, playing: Boolean) {
        // not supported
    }

    override fun show() {
        disposable?.dispose()
        disposable = scheduler.scheduleDirect {
            mediaSession?.setActive(true)
            // 用空的元数据重置一下播放信息
            mediaSession?.setMetadata(MediaMetadataCompat.Builder().build())
        }
    }

    override fun hide() {
        disposable?.dispose()
        disposable = scheduler.scheduleDirect {
            // Deactivating leaves the last metadata in place; show clears it when the session is
            // activated again.
            mediaSession?.setActive(false)
        }
    }

    /**
     * The raw player state code from the last event, kept so updatePosition can map it again. The
     * initial STATE_NONE is 0, which toMediaState also maps to STATE_NONE.
     */
    private var playbackState: Int = PlaybackStateCompat.STATE_NONE

    override fun updatePlayState(
        event: PlayStateChangedEvent,
        position: Long,
        playing: Boolean
    ) {
        scheduler.scheduleDirect {
            playbackState = event.state
            val newDuration = event.duration
            val mediaState = toMediaState(event.state)
            L.debug(tag, "[onPlayStateChanged] position: $position, duration: $newDuration")
            // Metadata is re-sent only when the duration changes to a positive value. Example: a
            // change from -1 to 240000 pushes new metadata, while a change to 0 is stored but not
            // sent.
            if (newDuration != duration) {
                duration = newDuration
                if (duration > 0) {
                    mediaSession?.setMetadata(buildMetadata(currentSong, duration))
                }
            }
            // Playback state is pushed only when the mapped state changes, so repeated events in
            // one state do not move the reported position; updatePosition covers that case.
            if (lastState == null || mediaState != lastState) {
                lastState = mediaState
                L.debug(tag, "update media session state: $mediaState")
                mediaSession?.setPlaybackState(playbackStateBuilder.let {
                    // The speed is always 1, also when the player is paused or stopped.
                    it.setState(mediaState, position, 1f)
                    it.build()
                })
            }
        }
    }

    /**
     * Starts as null, so the first play-state event always pushes a playback state.
     */
    private var lastState: Int? = null

    /**
     * Keeps the last mapped state and moves only the position. The task is not tracked by
     * disposable, so it cannot be cancelled.
     */
    override fun updatePosition(position: Long) {
        scheduler.scheduleDirect {
            mediaSession?.setPlaybackState(playbackStateBuilder.let {
                it.setState(toMediaState(playbackState), position, 1f)
                it.build()
            })
        }
    }

    /**
     * Fetched through the controller on every access, not cached, and it may be null, so every use
     * is null-safe.
     */
    private val mediaSession: MediaSessionCompat?
        get() {
            val controller = runtime.createManager(MediaSessionController::class.java)
            return controller.mediaSession
        }

    /**
     * The controller's shared builder. setState calls on it persist, so later builds carry the
     * last state and position.
     */
    private val playbackStateBuilder: PlaybackStateCompat.Builder
        get() {
            val controller = runtime.createManager(MediaSessionController::class.java)
            return controller.playbackStateBuilder
        }

    private fun buildMetadata(
        playSongInfo: PlaySongInfo?,
        duration: Long?
    ): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder()
        playSongInfo?.let {
            val picture = it.picture
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, it.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it.albumName)
            // The singers string fills both artist keys, and the picture fills both art URI keys.
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, it.singers)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it.singers)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, picture)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, picture)
            // The rating is added only when streaming, with the same heart value under both the
            // rating key and the user-rating key.
            if (runtime.getManager(MediaPlayerConfig::class.java).isStreaming()) {
                val rating = RatingCompat.newHeartRating(it.isFav)
                builder.putRating(MediaMetadataCompat.METADATA_KEY_RATING, rating)
                builder.putRating(MediaMetadataCompat.METADATA_KEY_USER_RATING, rating)
            }
        }
        // 时长至少为 1
        builder.putLong(
            MediaMetadataCompat.METADATA_KEY_DURATION,
            (duration ?: 1).coerceAtLeast(1)
        )
        L.debug(tag, "[buildMetaData] ${playSongInfo?.title} duration: $duration")
        return builder.build()
    }

    // 播放器状态转换为 MediaSession 的播放状态
    private fun toMediaState(state: Int) = when (state) {
        0 -> PlaybackStateCompat.STATE_NONE
        // Codes 1 and 2 both become STATE_PLAYING; any code outside 0..5 falls back to STATE_NONE.
        1, 2 -> PlaybackStateCompat.STATE_PLAYING
        3 -> PlaybackStateCompat.STATE_PAUSED
        4 -> PlaybackStateCompat.STATE_STOPPED
        5 -> PlaybackStateCompat.STATE_BUFFERING
        else -> PlaybackStateCompat.STATE_NONE
    }
}
