/*
 * Renders playback controls as a system notification owned by the given service. Update calls
 * cache the song, cover bitmap, play flag and favourite flag. showNotification then rebuilds the
 * whole notification from that cache, using a factory chosen by the current notification style.
 * Each render first calls updateForeground, which moves the service into or out of the foreground
 * only when the playing flag differs from the tracked isForeground state, and then posts under one
 * fixed id. hide clears the cache, leaves the foreground and cancels that id, so later calls draw
 * nothing until updateCover supplies a song again.
 */
package com.tencent.blackkey.frontend.usecases.media.notification.composite

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context.NOTIFICATION_SERVICE
import android.graphics.Bitmap
import android.os.Build
import android.support.annotation.RequiresApi
import com.tencent.blackkey.common.frameworks.crash.CrashHandler
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecases.media.notification.IAudioPlayNotificationManager
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationProvider
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationStyleHost
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationView
import com.tencent.blackkey.frontend.usecases.media.notification.PlayMediaSongInfo
import com.tencent.blackkey.frontend.usecases.media.notification.PlaySongInfo
import com.tencent.blackkey.frontend.usecases.media.notification.PlayStateChangedEvent
import app.ui.transition.Strings

/**
 * 通过系统通知栏展示播放控制，播放时将服务置于前台
 */
class AndroidNotificationView(private val runtime: ModularContext, private val service: Service) :
    NotificationView {

    /**
     * Position ticks are ignored; the notification is redrawn only on cover, progress, play, style
     * or show calls.
     */
    override fun updatePosition(position: Long) {
    }

    /**
     * One id is shared by startForeground, notify and cancel, so the foreground notification and
     * the posted one are the same entry.
     */
    private val notificationId = Strings.notification_media_play

    /**
     * Cached render inputs. show, setPlaying, updateProgress and setListener redraw from these
     * without new data, and they draw nothing while currentSong is null.
     */
    private var isPlaying = false
    private var currentBitmap: Bitmap? = null
    private var currentSong: PlaySongInfo? = null
    /**
     * Set only after startForeground succeeds, so start and stop are each issued once per
     * transition.
     */
    private var isForeground = false
    private var isLiked = false

    private val notificationManager: NotificationManager =
        runtime.application.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Play-state events are ignored here; the playing flag arrives through updateProgress or
     * setPlaying instead.
     */
    @Synchronized
    override fun updatePlayState(
        event: PlayStateChangedEvent,
        position: Long,
        playing: Boolean
    ) {
        // not supported
    }

    @Synchronized
    override fun show() {
        currentSong?.let {
            showNotification(currentBitmap, it, isPlaying, isLiked)
        }
    }

    /**
     * The foreground is left before cancel. stopForeground(false) keeps the notification, so the
     * explicit cancel is what removes it.
     */
    override fun hide() {
        isLiked = false
        currentBitmap = null
        isPlaying = false
        currentSong = null
        updateForeground(null, false)
        notificationManager.cancel(notificationId)
    }

    @Synchronized
    override fun updateCover(
        mediaInfo: PlayMediaSongInfo,
        bitmap: Bitmap?
    ) {
        val songInfo = mediaInfo.playSongInfo
        // The favourite flag is taken from the song on each cover change; the extra bundle in
        // mediaInfo is not read.
        isLiked = songInfo.isFav
        currentSong = songInfo
        currentBitmap = bitmap
        // Uses the cached isPlaying. If setPlaying(true) arrived while no song was cached, this
        // first render is what starts the foreground.
        showNotification(currentBitmap, songInfo, isPlaying, isLiked)
    }

    @Synchronized
    override fun updateProgress(position: Long, playing: Boolean) {
        isPlaying = playing
        currentSong?.let {
            showNotification(currentBitmap, it, isPlaying, isLiked)
        }
    }

    override fun setPlaying(playing: Boolean) {
        isPlaying = playing
        currentSong?.let {
            showNotification(currentBitmap, it, isPlaying, isLiked)
        }
    }

    /**
     * The style argument is not read. A redraw is enough because showNotification asks
     * IAudioPlayNotificationManager for the current style on every render.
     */
    override fun setListener(style: NotificationStyleHost.NotificationStyle) {
        currentSong?.let {
            showNotification(currentBitmap, it, isPlaying, isLiked)
        }
    }

    private fun showNotification(bitmap: Bitmap?, info: PlaySongInfo, playing: Boolean, fav: Boolean) {
        // Channels exist only from Android O; on older versions the factory receives an empty
        // channel id.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        } else {
            ""
        }

        // The provider and style are resolved on every render, so a style change takes effect on
        // the next redraw.
        val notification = runtime.getManager(NotificationProvider::class.java)
            .createNotificationView(runtime.createManager(IAudioPlayNotificationManager::class.java).getNotificationStyle())
            .create(service, bitmap, info, playing, fav, channelId)

        // The foreground is updated before notify, so on entering the foreground the ongoing and
        // no-clear flags are already set on the notification being posted. Example: the first
        // render with playing=true calls startForeground; a later render with playing=false calls
        // stopForeground(false) and clears both flags on that new notification.
        updateForeground(notification, playing)
        notificationManager.safeNotify(notificationId, notification)
    }

    private fun updateForeground(notification: Notification?, foreground: Boolean) {
        try {
            if (foreground) {
                if (!isForeground) {
                    // Entering the foreground needs a notification. The exception is caught below
                    // and logged, which leaves isForeground false so the next playing render tries
                    // again.
                    if (notification == null) {
                        throw NullPointerException()
                    }
                    // Ongoing and no-clear stop the user from swiping away the notification while
                    // the service is in the foreground.
                    notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
                    notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
                    service.startForeground(notificationId, notification)
                    isForeground = true
                }
            } else {
                if (isForeground) {
                    if (notification != null) {
                        notification.flags = notification.flags and Notification.FLAG_ONGOING_EVENT.inv()
                        notification.flags = notification.flags and Notification.FLAG_NO_CLEAR.inv()
                    }
                    // Passing false keeps the notification shown after leaving the foreground, so
                    // a paused track stays visible and can be dismissed.
                    service.stopForeground(false)
                    isForeground = false
                }
            }
        } catch (th: Throwable) {
            // Any failure here, including a refused startForeground, is only logged; isForeground
            // keeps its previous value.
            L.error("AndroidNotificationView", th, "failed to show notification")
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(): String {
        // Low importance posts without sound. The channel is created on every render on Android O
        // and later, always with the same id.
        val channel = NotificationChannel(
            "media_play",
            "播放控制",
            NotificationManager.IMPORTANCE_LOW
        )
        // Public lockscreen visibility shows the full controls on a locked screen.
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val notificationManager = runtime.application.getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        return channel.id
    }

    /**
     * Wraps notify so that a failure is logged and reported to CrashHandler instead of
     * propagating; showNotification ignores the returned flag.
     */
    private fun NotificationManager.safeNotify(id: Int, notification: Notification?): Boolean {
        return try {
            notify(id, notification)
            true
        } catch (th: Throwable) {
            L.error("Notification", "[safeNotify] ", th)
            CrashHandler.reportCaughtException(Thread.currentThread(), th, "notification")
            false
        }
    }

    /**
     * Builds a complete notification from the cached render inputs. The signature matches the
     * create call in showNotification, where channelId is empty before Android O.
     */
    interface NotificationFactory {
        fun create(
            service: Service,
            bitmap: Bitmap?,
            playSongInfo: PlaySongInfo,
            playing: Boolean,
            fav: Boolean,
            channelId: String
        ): Notification
    }
}
