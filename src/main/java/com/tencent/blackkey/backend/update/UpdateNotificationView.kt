/*
 * Shows update-download state as one Android notification. Every download callback builds a new
 * notification from the shared builder base and posts it under the same fixed id, so each state
 * replaces the last one, and cancellation removes it. The base sets the title, small icon,
 * alert-once behaviour and a tap action that sends a broadcast. What the user sees depends on the
 * callbacks arriving in download order.
 */
package com.tencent.blackkey.backend.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.tencent.blackkey.R

/**
 * This updateView is based on the download notification.
 */
class UpdateNotificationView(
    private val context: Context
) : UpdateView {
    /**
     * Every notify and cancel call uses this one id, so later states overwrite earlier ones
     * instead of stacking.
     */
    private val notificationId: Int

    private val manager: NotificationManagerCompat

    init {
        notificationId = R.id.notification_update

        manager = NotificationManagerCompat.from(context)
    }

    /**
     * Runs on every build; on API 26 and above it registers the low-importance channel, visible on
     * the lockscreen, and returns its id, while below 26 no channel is created.
     */
    private fun createNotificationChannel(context: Context): String {
        val channelId = "update"

        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "应用更新"
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(channelId, name, importance).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            // Register the channel with the system
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            return channelId
        }
        return ""
    }

    private fun getNotificationBuilder(context: Context): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, createNotificationChannel(context))
            .setContentTitle("MOO音乐版本更新")
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.app_notification_icon)
            .setContentIntent(
                PendingIntent.getBroadcast(context, 1, Intent("ACTION_DOWNLOAD_NOTIFICATION_CLICK"), 0)
            )
    }

    override fun onDownloadStarted() {
        val builder = getNotificationBuilder(context)
            .setContentText("准备更新")
            .setProgress(100, 0, true)
            .setOngoing(true)
            .build()
        manager.notify(notificationId, builder)
    }

    override fun onDownloadProgress(percentage: Int) {
        val builder = getNotificationBuilder(context)
            .setContentText("正在下载更新")
            .setProgress(100, percentage, false)
            .setOngoing(true)
            .build()
        manager.notify(notificationId, builder)
    }

    override fun onDownloadSucceed() {
        val builder = getNotificationBuilder(context)
            .setContentText("下载完成，点击安装更新")
            .build()
        manager.notify(notificationId, builder)
    }

    override fun onDownloadFailed(msg: String) {
        val builder = getNotificationBuilder(context)
            .setContentText(msg)
            .build()
        manager.notify(notificationId, builder)
    }

    override fun onDownloadCancelled() {
        // Removes whichever state was last posted under the shared id.
        manager.cancel(notificationId)
    }
}
