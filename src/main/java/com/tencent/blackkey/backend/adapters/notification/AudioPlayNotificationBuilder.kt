/*
 * Builds the media-playback notification for a service: a tap opens MainActivity, four actions
 * each send a broadcast carrying a transport command, and the cover becomes the large icon only
 * when its byte size is in range. create reads the playing and favourite flags once to pick icons
 * and labels, so a state change needs a new call and a new notification. createActionIntent
 * supplies each action's broadcast. When the media session controller holds a session, the
 * notification also gets MediaStyle tied to that session's token.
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
import com.tencent.blackkey.common.utils.Conditionals
import com.tencent.blackkey.common.utils.TextJoinUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.main.MainActivity
import com.tencent.blackkey.frontend.usecases.media.notification.AudioPlayNotification
import com.tencent.blackkey.frontend.usecases.media.notification.PlaySongInfo
import com.tencent.blackkey.frontend.usecases.media.notification.composite.AndroidNotificationView
import com.tencent.blackkey.migration.ColorExtractor

class AudioPlayNotificationBuilder : AndroidNotificationView.NotificationFactory {
    override fun create(
        context: Service,
        cover: Bitmap?,
        playSongInfo: PlaySongInfo,
        isPlaying: Boolean, // 播放状态
        isFav: Boolean,
        channelId: String
    ): Notification {
        val pendingIntent = PendingIntent.getActivity(
            context,
            5,
            Intent(context, MainActivity::class.java),
            0
        )
        val songName = playSongInfo.title
        // The subtitle comes from TextJoinUtils.joinNonEmpty, with the album name first and the
        // singers second, separated by "/".
        val artist =
            TextJoinUtils.joinNonEmpty(
                playSongInfo.albumName,
                playSongInfo.singers,
                "/"
            )

        // The icon and label show what a tap will do: while playing the button offers pause, and
        // while stopped it offers play.
        val playActionIcon = Conditionals.selectByCondition(
            isPlaying,
            R.drawable.ic_notification_pause,
            R.drawable.ic_notification_play
        )
        val playActionLabel = context.getString(
            Conditionals.selectByCondition(
                isPlaying,
                R.string.media_control_pause,
                R.string.media_control_play
            )
        )

        // Transport commands: 1 play/pause, 2 next, 3 previous, 4 favourite
        val playAction = NotificationCompat.Action(
            playActionIcon,
            playActionLabel,
            this.createActionIntent(context, 1)
        )

        val prevAction = NotificationCompat.Action(
            R.drawable.ic_notification_skip_previous,
            context.getString(R.string.media_control_skip_previous),
            this.createActionIntent(context, 3)
        )

        val nextAction = NotificationCompat.Action(
            R.drawable.ic_notification_skip_next,
            context.getString(R.string.media_control_skip_next),
            this.createActionIntent(context, 2)
        )

        val favActionIcon = Conditionals.selectByCondition(
            isFav,
            R.drawable.ic_notification_fav_solid,
            R.drawable.ic_notification_fav_hollow
        )
        // The label follows the same rule: a favourite song offers unfav, and any other song
        // offers fav.
        val favActionLabel = context.getString(
            Conditionals.selectByCondition(
                isFav,
                R.string.media_control_unfav,
                R.string.media_control_fav
            )
        )

        val favAction = NotificationCompat.Action(
            favActionIcon,
            favActionLabel,
            this.createActionIntent(context, 4)
        )

        // This is the byte size of the cover. A null cover, or a throw while reading
        // allocationByteCount, both give 0, which the check below sends to the default picture.
        val bitmapBytes = cover?.run {
            runCatching {
                allocationByteCount
            }.getOrDefault(0)
        } ?: 0

        // The second constructor argument is the notification channel id.
        val builder = NotificationCompat.Builder(
            context, channelId
        )

        builder.setSmallIcon(R.drawable.app_notification_icon)

        // Oversized or unreadable covers fall back to the default picture
        if (bitmapBytes in 1..479999) {
            // The cover is kept when its size is between 1 and 479999 bytes. For example, a
            // 300x300 ARGB_8888 bitmap is 360000 bytes and is used, while a 400x400 one is 640000
            // bytes and goes to the else branch.
            builder.setLargeIcon(cover)
        } else {
            // Only nonzero sizes are logged, so a missing or unreadable cover falls back without a
            // log line.
            if (bitmapBytes > 0) {
                L.e("MOOSystemNotification", "[createNotification] cover byteCount: $bitmapBytes, use default pic instead. ")
            }
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.pic_default_square_dark))
        }
        builder.setContentIntent(pendingIntent)
        builder.setContentTitle(songName)
        builder.setContentText(artist)
        // The notification is ongoing only while playing, so the user can swipe it away once
        // playback is paused.
        builder.setOngoing(isPlaying)
        builder.setAutoCancel(false)
        // The order of these addAction calls fixes the indexes (0 previous, 1 play, 2 next, 3
        // favourite) that setShowActionsInCompactView refers to below.
        builder.addAction(prevAction)
        builder.addAction(playAction)
        builder.addAction(nextAction)
        builder.addAction(favAction)

        val mediaSession = BaseContext.getInstance().getManager(MediaSessionController::class.java).mediaSession
        if (mediaSession != null) {
            val mediaStyle = MediaStyle()
            mediaStyle.setMediaSession(mediaSession.sessionToken)
            // The compact view shows indexes 1, 2 and 3, which are play/pause, next and favourite;
            // previous appears only in the expanded view.
            mediaStyle.setShowActionsInCompactView(1, 2, 3)
            builder.setStyle(mediaStyle)
            builder.setVisibility(Notification.VISIBILITY_PUBLIC)
            // On API 26 and below, the accent colour comes from the cover's dominant colour, even
            // when the cover was replaced as the large icon above. A recycled cover is skipped
            // because its pixels can no longer be read.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O && cover != null && !cover.isRecycled) {
                builder.color = ColorExtractor.dominantColor(0.75f, cover)
            }
        }

        return builder.build()
    }

    /** @param transport_command: 轨道控制命令 */
    private fun createActionIntent(context: Service, transport_command: Int): PendingIntent {
        val bundle = Bundle()
        val intent = Intent(AudioPlayNotification.ACTION_NAME)
        bundle.putInt(AudioPlayNotification.ACTION_KEY, transport_command)
        intent.putExtras(bundle)
        // The request code equals the command so the four PendingIntents stay distinct. Intents
        // that differ only in extras match as equal, and with flags 0 an existing match would be
        // returned still carrying its old extras.
        return PendingIntent.getBroadcast(
            context.baseContext,
            transport_command,
            intent,
            0
        )
    }
}
