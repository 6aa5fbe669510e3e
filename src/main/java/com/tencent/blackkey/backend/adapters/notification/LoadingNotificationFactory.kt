/*
 * Builds the placeholder notification that MusicIPCService shows while loading. It uses the app
 * name as title, a loading text, the app's notification icon, and a tap action that opens
 * MainActivity.
 */
package com.tencent.blackkey.backend.adapters.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.adapters.ipc.MusicIPCService
import com.tencent.blackkey.frontend.usecase.main.MainActivity

class LoadingNotificationFactory : MusicIPCService.NotificationFactory {
    override fun createNotification(service: Service, channelId: String): Notification {
        val intent = Intent(service, MainActivity::class.java)
        // Request code 5 with no flags; the system hands back an existing PendingIntent when the
        // intent and request code match.
        val pendingIntent = PendingIntent.getActivity(service, 5, intent, 0)
        return NotificationCompat.Builder(service, channelId)
            .setContentTitle(service.getString(R.string.app_name))
            .setContentText(service.getString(R.string.now_loading))
            .setSmallIcon(R.drawable.app_notification_icon)
            .setContentIntent(pendingIntent)
            .build()
    }
}
