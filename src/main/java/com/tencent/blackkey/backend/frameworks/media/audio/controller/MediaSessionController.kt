/*
 * Owns the lifecycle of one MediaSessionCompat and the MediaSessionDispatcher bound to it.
 * onCreate must run before start or stop, because it fetches the scheduler that both of them post
 * to. start posts registerRunnable, which builds the session if needed, activates it and attaches
 * a dispatcher. stop posts a release that deactivates and drops both. Because both steps run as
 * tasks on that scheduler, a stop that follows a start is handled after it when the scheduler is a
 * single looper. The playback state builder, which already holds the supported actions, is shared
 * with the dispatcher.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.controller

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.media.session.MediaButtonReceiver

import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.MediaSessionDispatcher
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent

import io.reactivex.Scheduler

class MediaSessionController : IManager {

    private lateinit var mContext: ModularContext
    /**
     * Non-null only while a session is registered; cleared together with mediaSession on release.
     */
    private var mediaSessionSource: MediaSessionDispatcher? = null
    private lateinit var scheduler: Scheduler

    /**
     * Readable from any thread but written only inside tasks posted to the scheduler.
     */
    var mediaSession: MediaSessionCompat? = null
        private set

    val playbackStateBuilder: PlaybackStateCompat.Builder

    /**
     * The session is deactivated before it is released, and both fields are set to null so that
     * the next start builds a new session and dispatcher.
     */
    private fun releaseMediaSessionCompat() {
        L.info(TAG, " [releaseMediaSessionCompat] mediaSessionCompat $mediaSession mediaSessionSource $mediaSessionSource")
        mediaSession?.let {
            it.isActive = false
            mediaSession!!.release()
            mediaSession = null
        }
        mediaSessionSource?.let {
            it.clearCallback()
            mediaSessionSource = null
        }
    }

    init {
        playbackStateBuilder = PlaybackStateCompat.Builder().apply {
            this.setActions(supportedActions)
        }
    }

    /**
     * Passes whatever session exists when called. This is null if registerRunnable has not run yet
     * or the session has been released.
     */
    fun handleIntentOnStart(intent: Intent) {
        MediaButtonReceiver.handleIntent(mediaSession, intent)
    }

    override fun onCreate(context: ModularContext) {
        mContext = context
        scheduler = context.getManager(MediaPlayerConfig::class.java).mediaSessionScheduler
    }

    /**
     * The release is only posted here, so it finishes after this method returns.
     */
    override fun onDestroy(context: ModularContext) {
        stop()
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    fun start() {
        scheduler.scheduleDirect(registerRunnable)
    }

    fun stop() {
        scheduler.scheduleDirect(object : Runnable {
            override fun run() {
                releaseMediaSessionCompat()
            }
        })
    }

    /**
     * Safe to run more than once. An existing session is reused and only set active again, and a
     * dispatcher is created and initialized only when none is attached.
     */
    private val registerRunnable = object : Runnable {
        override fun run() {
            L.info(TAG, " [register] mediaSessionCompat $mediaSession mediaSessionSource $mediaSessionSource")
            if (mediaSession == null) {
                mediaSession = buildMediaSession(mContext.application)
            }
            mediaSession!!.isActive = true
            if (mediaSessionSource == null) {
                mediaSessionSource = MediaSessionDispatcher(mediaSession!!, playbackStateBuilder)
                mediaSessionSource!!.initialize(mContext)
            }
        }
    }

    companion object {
        /**
         * A bitmask built by OR-ing ten action flags; it is applied to playbackStateBuilder in the
         * init block.
         */
        private const val supportedActions: Long = PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_FAST_FORWARD or
                PlaybackStateCompat.ACTION_SET_RATING or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

        private var TAG = "MediaSessionController"

        /**
         * Enables the receiver component first, then points an ACTION_MEDIA_BUTTON intent at it
         * and wraps that intent in a broadcast PendingIntent with request code 0.
         * FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent before this one is
         * created.
         */
        private fun buildMediaSession(context: Context): MediaSessionCompat {
            L.info(TAG, "[createMediaSession] api level: ${Build.VERSION.SDK_INT}")
            val mediaButtonReceiverComponent = registerMediaButtonReceiver(context)
            val mediaButtonReceiverIntent = Intent(Intent.ACTION_MEDIA_BUTTON).apply {
                component = mediaButtonReceiverComponent
            }
            val mediaButtonReceiverPendingIntent = PendingIntent.getBroadcast(context,
                    0,
                    mediaButtonReceiverIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT)
            return MediaSessionCompat(context, "BkMediaSession",
                    mediaButtonReceiverComponent, mediaButtonReceiverPendingIntent).apply {
                // Both flags are set, so the session is marked to handle media buttons and
                // transport controls.
                setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            }
        }

        private fun registerMediaButtonReceiver(context: Context): ComponentName {
            val componentName = ComponentName(context.packageName, MediaButtonReceiver::class.java.name)
            // DONT_KILL_APP tells the package manager not to kill the app when the component state
            // changes.
            context.packageManager.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP)
            return componentName
        }
    }
}
