/*
 * Builds the playback notification for a service. It shows a title, an album/singer line and a
 * cover or a fallback picture, plus four buttons that each broadcast the shared notification
 * action with their own integer code in the extras. When a media session exists and the platform
 * is Lollipop or later, the notification also gets a media style tied to that session and public
 * lock-screen visibility. Up to Android O it is also tinted with a colour taken from the cover.
 */
package com.tencent.blackkey.backend.adapters.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.audio.controller.MediaSessionController
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.combine
import com.tencent.blackkey.common.utils.pick
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.main.MainActivity
import com.tencent.blackkey.frontend.usecases.media.notification.AudioPlayNotification
import com.tencent.blackkey.frontend.usecases.media.notification.PlaySongInfo
import com.tencent.blackkey.frontend.usecases.media.notification.views.AndroidNotificationView
import com.tencent.blackkey.utils.BitmapUtils

class SystemNotification : AndroidNotificationView.NotificationImpl {

    /**
     * Each button's PendingIntent uses its action code as the request code. All the intents share
     * one action and differ only in extras, so without distinct request codes the system would
     * hand back the same PendingIntent for every button.
     */
    private fun getInteractions(service: Service, action: Int): PendingIntent {
        val intent = Intent(AudioPlayNotification.NOTIFICATION_ACTION).apply {
            putExtras(Bundle().apply {
                putInt(AudioPlayNotification.NOTIFICATION_ACTION_KEY, action)
            })
        }
        return PendingIntent.getBroadcast(service.baseContext, action, intent, 0)
    }

    override fun createNotification(
        service: Service,
        cover: Bitmap?,
        songInfo: PlaySongInfo,
        isPlaying: Boolean,
        isFav: Boolean,
        channelId: String
    ): Notification {

        val intent = Intent(service, MainActivity::class.java)
        val contentIntent = PendingIntent.getActivity(service, 5, intent, 0)

        val title = songInfo.title
        val desc = combine(songInfo.albumName, songInfo.singers, "/")

        val playPlusPause = NotificationCompat.Action(
            pick(isPlaying, R.drawable.ic_notification_pause, R.drawable.ic_notification_play),
            service.getString(pick(isPlaying, R.string.media_control_pause, R.string.media_control_play)),
            getInteractions(service, 1)
        )

        val skipPrevious = NotificationCompat.Action(
            R.drawable.ic_notification_skip_previous,
            service.getString(R.string.media_control_skip_previous),
            getInteractions(service, 3)
        )

        val skipNext = NotificationCompat.Action(
            R.drawable.ic_notification_skip_next,
            service.getString(R.string.media_control_skip_next),
            getInteractions(service, 2)
        )

        val buttonAction = NotificationCompat.Action(
            pick(isFav, R.drawable.ic_notification_fav_solid, R.drawable.ic_notification_fav_hollow),
            service.getString(pick(isFav, R.string.media_control_unfav, R.string.media_control_fav)),
            getInteractions(service, 4)
        )

        // A null cover, or any throw while reading allocationByteCount, gives 0, which selects the
        // default picture below.
        val cacheByteCount = try {
            cover?.allocationByteCount ?: 0
        } catch (t: Throwable) {
            0
        }

        val builder = NotificationCompat.Builder(service, channelId)
            .apply {
                setSmallIcon(R.drawable.app_notification_icon)

                // 比较好地过滤掉不正常的图片
                if (cacheByteCount in 1 until 480000) {
                    setLargeIcon(cover)
                } else {
                    if (cacheByteCount > 0) {
                        L.w("MOOSystemNotification", "[createNotification] cover byteCount: $cacheByteCount, use default pic instead. ")
                    }
                    setLargeIcon(BitmapFactory.decodeResource(service.resources, R.drawable.pic_default_square_dark))
                }

                setContentIntent(contentIntent)
                setContentTitle(title)
                setContentText(desc)
                // The notification is ongoing only while playing, so the user can swipe it away
                // once playback is paused.
                setOngoing(isPlaying)
                setShowWhen(false)

                // The order of these addAction calls fixes the indices 0 to 3 that
                // setShowActionsInCompactView uses below, so reordering them changes which buttons
                // the compact view shows.
                addAction(skipPrevious)
                addAction(playPlusPause)
                addAction(skipNext)
                addAction(buttonAction)
            }

        BaseContext.get().getManager(MediaSessionController::class.java).mediaSession?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Indices 1, 2 and 3 select play/pause, skip next and favourite, which leaves skip
                // previous to the expanded view only.
                val mediaStyle = MediaStyle()
                    .setMediaSession(it.sessionToken)
                    .setShowActionsInCompactView(1, 2, 3)

                builder.apply {
                    setStyle(mediaStyle)
                    setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                    // The tint is applied only up to Android O and only when the cover is present
                    // and not recycled.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O
                        && cover != null
                        && !cover.isRecycled) {
                        setColor(BitmapUtils.getMagicColor(0.75f, cover))
                    }
                }
            }
        }

        return builder.build()
    }
}
