/*
 * Connects a MediaSessionCompat to the player so that system media buttons, seek requests and
 * ratings reach the app. onCreate must run first: it fills the lateinit context, button handler
 * and scheduler that the callback and onDestroy read. On that scheduler, onCreate then sets the
 * session flags and an initial STATE_NONE playback state, and registers the callback on a
 * main-looper Handler. A media button event first goes past the ignore filters, starting with the
 * PhoneStateFilter added at construction. Only when every filter declines does
 * MediaButtonEventHandler get the event, while seeks go to IAudioMediaPlayManager as progress
 * requests.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.dispatcher

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.PlayProgressControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.filters.PhoneStateFilter
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L

import io.reactivex.Scheduler

import java.util.concurrent.CopyOnWriteArraySet

class MediaSessionSource(
    private val mediaSessionCompat: MediaSessionCompat,
    private val playbackStateBuilder: PlaybackStateCompat.Builder
) {

    private lateinit var mediaButtonHandler: MediaButtonEventHandler
    private lateinit var mContext: ModularContext
    /**
     * Copy-on-write lets the callback iterate the filters while other threads add or remove them,
     * and being a set makes a repeated add of the same filter a no-op.
     */
    private val mIgnoreSet: CopyOnWriteArraySet<MediaButtonEventHandler.IIgnoreMediaButton> =
        CopyOnWriteArraySet()

    /**
     * A null listener is dropped silently rather than stored.
     */
    fun addListener(listener: MediaButtonEventHandler.IIgnoreMediaButton?) {
        if (listener == null) {
            return
        }
        mIgnoreSet.add(listener)
    }

    fun removeListener(listener: MediaButtonEventHandler.IIgnoreMediaButton?) {
        if (listener != null && mIgnoreSet.contains(listener)) {
            mIgnoreSet.remove(listener)
        }
    }

    private val callback = object : MediaSessionCompat.Callback() {

        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {

            // any stops at the first filter that claims the event, and returning true tells the
            // session that the event was handled, so mediaButtonHandler never sees it.
            if (mIgnoreSet.any {
                    it.ignoreMediaButton(mContext.rootContext, mediaButtonEvent)
                }
            ) {
                L.e(TAG, "[onMediaButtonEvent] event is ignored")
                return true
            }

            return mediaButtonHandler.handle(mediaButtonEvent)
        }

        override fun onSeekTo(pos: Long) {
            mContext.getManager(IAudioMediaPlayManager::class.java)
                .mediaRequest(PlayProgressControlRequest(pos.toInt()))
        }

        override fun onSetRating(rating: RatingCompat?) {
            if (rating == null) {
                L.i(TAG, "[onSetRating] rating is null")
                return
            }
            // Only a heart rating that has a heart sends the add-to-favourites broadcast.
            if (RatingCompat.RATING_HEART != rating.ratingStyle) {
                L.i(TAG, "[onSetRating] style is not RATING_HEART")
                return
            }

            L.i(TAG, "[onSetRating] got heart rating $rating")

            if (!rating.hasHeart()) {
                L.i(TAG, "[onSetRating] rating has no heart")
                return
            }

            mContext.rootContext.sendBroadcast(Intent(MediaActions.ACTION_MEDIA_ADD_TO_FAV))
        }
    }

    /**
     * Runs after mIgnoreSet is initialised because property initialisers and init blocks execute
     * in declaration order.
     */
    init {
        addListener(PhoneStateFilter())
    }

    private lateinit var scheduler: Scheduler

    /**
     * Must precede any session callback and onDestroy, since mContext, mediaButtonHandler and
     * scheduler are lateinit and reading them earlier throws.
     */
    fun onCreate(context: ModularContext) {
        mContext = context
        scheduler = context.getConfig(IMediaServiceConfig::class.java).mediaSessionScheduler
        mediaButtonHandler = MediaButtonEventHandler(context)
        // Session setup runs on the scheduler taken from IMediaServiceConfig, while the callback
        // itself is delivered on the main looper through the Handler passed to setCallback.
        scheduler.scheduleDirect {
            mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            val state = playbackStateBuilder.setState(
                PlaybackStateCompat.STATE_NONE,
                System.currentTimeMillis(),
                1f
            ).build()
            mediaSessionCompat.setPlaybackState(state)
            mediaSessionCompat.setCallback(callback, Handler(Looper.getMainLooper()))
        }
    }

    fun onDestroy() {
        // Unregisters the callback on the same scheduler that registered it.
        scheduler.scheduleDirect {
            mediaSessionCompat.setCallback(null)
        }
    }

    companion object {
        const val TAG = "MediaSessionSource"
    }
}
