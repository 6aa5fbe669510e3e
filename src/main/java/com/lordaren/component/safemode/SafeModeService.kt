/*
 * Runs as a foreground service that, when created, starts a background HandlerThread and shows an
 * ongoing, non-clearable notification built from the app's name and icon. onCreate starts the
 * thread before taking its looper, and onDestroy quits it. onStartCommand stores the small icon
 * and app id from the starting Intent. SafeModeManager must be initialised before the service
 * starts, because the notification reads its channel id from it and logging goes through it.
 */
package com.lordaren.component.safemode

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.HandlerThread
import androidx.core.app.NotificationCompat
import com.tencent.blackkey.R

class SafeModeService : Service() {
    private val handlerThread: HandlerThread
    private var handler: Handler? = null
    private var smallIconRes = 0
    private var appId: String = ""

    override fun onCreate() {
        super.onCreate()
        handlerThread.start()
        // HandlerThread only has a looper once start() has run, so these two lines must stay in
        // this order.
        handler = Handler(handlerThread.looper)
        // startForeground needs a non-zero id, and an R.id resource id is used for it.
        createNotification()?.let { startForeground(NOTIFICATION_ID, it) }
    }

    override fun onBind(intent: Intent): Nothing? {
        return null
    }

    override fun onDestroy() {
        // quitSafely lets messages that are already due run, then drops later ones and ends the
        // thread.
        handlerThread.quitSafely()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The Intent can be null when the system restarts the service, and then the fallbacks are
        // 0 and an empty app id.
        smallIconRes = intent?.getIntExtra(ARG_NOTIFICATION_SMALL_ICON, 0) ?: 0
        appId = intent?.getStringExtra(ARG_TME_APP_ID) ?: ""
        return super.onStartCommand(intent, flags, startId)
    }

    private fun createNotification(): Notification? {
        return try {
            val builder = NotificationCompat.Builder(this, SafeModeManager.getSafeModeText())
            val appName = getAppName(this)
            val content = "${appName}更新数据中，请稍候..."
            builder.setContentTitle(appName)
            builder.setContentText(content)
            builder.setOngoing(true)
            builder.priority = NotificationCompat.PRIORITY_HIGH
            if (smallIconRes != 0) {
                builder.setSmallIcon(smallIconRes)
            } else {
                builder.setSmallIcon(applicationInfo.icon)
            }
            // createBitmap throws for a size that is not positive, such as a drawable that reports
            // -1 for no intrinsic width; the catch below rethrows, so the error leaves onCreate.
            val drawable = packageManager.getApplicationIcon(packageName)
            val bitmap =
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, bitmap.width, bitmap.height)
            drawable.draw(Canvas(bitmap))
            builder.setLargeIcon(bitmap)
            val notification = builder.build()
            // The flags are changed after build() so they override what the builder set: lights
            // are turned off, and the notification is marked ongoing, not clearable and
            // foreground.
            notification.flags =
                notification.flags and Notification.FLAG_SHOW_LIGHTS.inv()
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
            notification.flags = notification.flags or Notification.FLAG_FOREGROUND_SERVICE
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            notification.tickerText = content
            logMessage("[createNotification] create safe mode notifcation")
            notification
        } catch (t: Throwable) {
            throw t
        }
    }

    private val apkFinishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            logMessage("APK download finish")
        }
    }
    private fun logMessage(s: String) {
        SafeModeManager.log(TAG, s)
    }

    init {
        handlerThread = HandlerThread("SafeModeService")
    }

    companion object {
        private const val TAG = "SafeModeService"
        private const val ARG_NOTIFICATION_SMALL_ICON = "ARG_NOTIFICATION_SMALL_ICON"
        private const val ARG_TME_APP_ID = "ARG_TME_APP_ID"
        private val NOTIFICATION_ID: Int = R.id.notificationId
    }
}
