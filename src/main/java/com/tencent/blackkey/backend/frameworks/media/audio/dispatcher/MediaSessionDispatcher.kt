/*
 * Connects a MediaSessionCompat to the app's player. initialize stores the context, takes a
 * Scheduler from MediaPlayerConfig.observePlayState and, as one task on it, sets the flags, an
 * initial STATE_NONE state, the heart rating type, the callback and a session activity. Transport
 * commands become MediaButtonReceiver2 PlaybackAction values, seeks go straight to
 * IAudioMediaPlayManager, and media button intents reach the registered listeners before
 * MediaButtonReceiver2.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.dispatcher

import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.PlayProgressControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.listener.DefaultMediaButtonListener
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.CopyOnWriteArraySet

class MediaSessionDispatcher(
    private val mediaSession: MediaSessionCompat,
    private val playbackStateBuilder: PlaybackStateCompat.Builder
) {
    companion object {
        private const val TAG = "MediaSessionSource"
    }

    /**
     * Read by onMediaButtonEvent; the copy-on-write set lets addListener run during dispatch, and
     * an equal listener is stored only once.
     */
    private val listeners = CopyOnWriteArraySet<MediaButtonReceiver2.MediaButtonListener>()

    /**
     * Set only in initialize, so clearCallback called before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: ModularContext
    private lateinit var scheduler: Scheduler
    private lateinit var mediaButtonHandler: MediaButtonReceiver2

    fun initialize(modularContext: ModularContext) {
        mContext = modularContext
        scheduler = mContext.getManager(MediaPlayerConfig::class.java).observePlayState()
        mediaButtonHandler = MediaButtonReceiver2(modularContext)
        // Setup runs as a task on scheduler, so initialize returns before the session is
        // configured.
        scheduler.scheduleDirect {
            mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            mediaSession.setPlaybackState(
                playbackStateBuilder.setState(
                    PlaybackStateCompat.STATE_NONE,
                    System.currentTimeMillis(),
                    1f
                ).build()
            )

            // The heart rating type is only advertised when streaming, the same condition
            // onSetRating checks before updating the song state.
            if (mContext.getManager(MediaPlayerConfig::class.java).isStreaming) {
                mediaSession.setRatingType(RatingCompat.RATING_HEART)
            }
            // Callbacks run on the main looper; onSeekTo hands its player work to a new thread
            // instead of running it there.
            mediaSession.setCallback(mediaSessionCallback, Handler(Looper.getMainLooper()))
            val mediaId = mContext.getManager(MediaPlayerConfig::class.java).currentMediaId
            // The media id is read as an intent URI, and Intent.parseUri throws on malformed text;
            // with request code 0 and FLAG_UPDATE_CURRENT a later call refreshes a matching
            // pending intent.
            if (!mediaId.isNullOrEmpty()) {
                // 点击 Media Session 应用图标时，跳转到指定页面
                mediaSession.setSessionActivity(
                    PendingIntent
                        .getActivity(
                            modularContext.application, 0,
                            Intent.parseUri(mediaId, 0),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                )
            }
        }
    }

    /**
     * Detaches the callback as a task on the scheduler used by initialize, after which session
     * commands no longer reach this dispatcher.
     */
    fun clearCallback() {
        scheduler.scheduleDirect {
            mediaSession.setCallback(null)
        }
    }

    fun addListener(l: MediaButtonReceiver2.MediaButtonListener?) {
        if (l == null) {
            return
        }
        listeners.add(l)
    }

    private val mediaSessionCallback = object : MediaSessionCompat.Callback() {
        override fun onSeekTo(pos: Long) {
            // The Long position is narrowed with toInt, so values past Int.MAX_VALUE wrap; the
            // position is then pushed only if positionChanged is a BehaviorSubject, otherwise the
            // as? cast yields null and the push is skipped.
            Schedulers.newThread().scheduleDirect {
                mContext.findManager(IAudioMediaPlayManager::class.java)
                    .mediaRequest(PlayProgressControlRequest(pos.toInt(), false))
                (mContext.findManager(IAudioMediaPlayManager::class.java).eventDispatcher.positionChanged() as? BehaviorSubject<Long>)
                    ?.onNext(pos)
            }
        }

        override fun onPause() {
            mediaButtonHandler.handleMediaSessionCallback(MediaButtonReceiver2.PlaybackAction.PAUSE)
        }

        override fun onPlay() {
            mediaButtonHandler.handleMediaSessionCallback(MediaButtonReceiver2.PlaybackAction.PLAY)
        }

        override fun onSkipToNext() {
            mediaButtonHandler.handleMediaSessionCallback(MediaButtonReceiver2.PlaybackAction.SKIP_TO_NEXT)
        }

        override fun onSkipToPrevious() {
            mediaButtonHandler.handleMediaSessionCallback(MediaButtonReceiver2.PlaybackAction.SKIP_TO_PREVIOUS)
        }

        override fun onStop() {
            mediaButtonHandler.handleMediaSessionCallback(MediaButtonReceiver2.PlaybackAction.STOP)
        }

        // Only non-null heart ratings are acted on. The add-to-favourite broadcast is sent in
        // every mode when a heart is set, and the song state is also updated when streaming.
        override fun onSetRating(rating: RatingCompat?) {
            if (rating == null) {
                L.info(TAG, "[onSetRating] rating is null")
                return
            }

            if (RatingCompat.RATING_HEART != rating.ratingStyle) {
                L.info(TAG, "[onSetRating] style is not RATING_HEART")
                return
            }

            L.info(TAG, "[onSetRating] got heart rating $rating")
            if (rating.hasHeart()) {
                mContext.application.sendBroadcast(Intent(MediaActions.ACTION_MEDIA_ADD_TO_FAV))
            }
            if (mContext.getManager(MediaPlayerConfig::class.java).isStreaming) {
                // Only the first element returned by getSiblingMedia(0, 1) is used; an empty list
                // ends the handler without updating state.
                val songInfo = mContext.findManager(IAudioMediaPlayManager::class.java)
                    .getSiblingMedia(0, 1)
                if (songInfo.isEmpty()) {
                    return
                }
                try {
                    // Any Throwable from resolving the id or updating the state is caught here and
                    // not rethrown to the session.
                    val songId = mContext.getManager(MediaPlayerConfig::class.java).streamer.resolveSongId(songInfo[0].uri)
                    mContext.getManager(MediaPlayerConfig::class.java).updateSongState(songId, rating.hasHeart())
                } catch (e: Throwable) {}
            }
        }

        override fun onMediaButtonEvent(i: Intent?): Boolean {
            if (i == null) return super.onMediaButtonEvent(i)
            // any stops at the first listener returning true, and the event counts as handled;
            // otherwise MediaButtonReceiver2 supplies the result.
            return if (listeners.any { it.onMediaButton(mContext.application, i) }) {
                L.debug(TAG, "[onMediaButtonEvent] event is ignored")
                true
            } else {
                mediaButtonHandler.handleMediaButtonIntent(i)
            }
        }
    }

    /**
     * Runs after the property initializers above it, so listeners already exists and
     * DefaultMediaButtonListener is registered before any outside addListener call.
     */
    init {
        addListener(DefaultMediaButtonListener())
    }
}
