/*
 * Shows the state of an app update download as a single system notification. Each download
 * callback rebuilds a notification through buildNotificationBuilder and posts it under the same
 * id, so it replaces the previous one. onDownloadCancel removes it. The builders target an update
 * channel that is created on Android 8.0 and later, and a tap sends a broadcast.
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

class UpdateNotifier(private val context: Context) : UpdateListener {

    /**
     * Because this fixed id is used for every notify call, at most one update notification is
     * visible at a time.
     */
    private val notificationId: Int = R.id.notification_update
    private val notificationManager = NotificationManagerCompat.from(context)

    override fun onDownloadStart() {
        val builder = buildNotificationBuilder(context)
        builder.setContentText("下载完成，点击安装更新")
        val notification = builder.build()
        notificationManager.notify(notificationId, notification)
    }

    override fun onDownloadFailed() {
        val builder = buildNotificationBuilder(context)
        builder.setContentText("准备更新")
        // An indeterminate bar; the max and current values are ignored while indeterminate is
        // true.
        builder.setProgress(100, 0, true)
        // Ongoing notifications cannot be swiped away by the user.
        builder.setOngoing(true)
        val notification = builder.build()
        notificationManager.notify(notificationId, notification)
    }

    override fun onDownloadCancel() {
        notificationManager.cancel(notificationId)
    }

    override fun onDownloadProgress(progress: Int) {
        val builder = buildNotificationBuilder(context)
        builder.setContentText("正在下载更新")
        // Progress is measured against a max of 100, so for example 40 fills 40 percent of the
        // bar.
        builder.setProgress(100, progress, false)
        builder.setOngoing(true)
        val notification = builder.build()
        notificationManager.notify(notificationId, notification)
    }

    override fun onDownloadComplete(path: String) {
        val builder = buildNotificationBuilder(context)
        // Shows the path as the text. The notification is not marked ongoing, so the user can
        // dismiss it.
        builder.setContentText(path)
        val notification = builder.build()
        notificationManager.notify(notificationId, notification)
    }

    private fun buildNotificationBuilder(context: Context): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, createChannel(context))
        builder.setContentTitle("MOO音乐版本更新")
        // Later posts under the same id update the notification silently instead of alerting
        // again.
        builder.setOnlyAlertOnce(true)
        builder.setSmallIcon(R.drawable.app_notification_icon)
        val intent = Intent("ACTION_DOWNLOAD_NOTIFICATION_CLICK")
        // A click sends the ACTION_DOWNLOAD_NOTIFICATION_CLICK broadcast instead of opening an
        // activity.
        val pendingIntent = PendingIntent.getBroadcast(context, 1, intent, 0)
        builder.setContentIntent(pendingIntent)
        return builder
    }

    private fun createChannel(context: Context): String {
        var channelId = ""
        // Channels exist only from Android 8.0. Creating a channel with an existing id leaves that
        // channel in place, so this runs on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "update"
            val channelName = "应用更新"
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(channelId, channelName, importance)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notifyManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notifyManager.createNotificationChannel(mChannel)
        }
        return channelId
    }

}
