/*
 * Stores the chosen notification style in a private SharedPreferences file and announces each
 * change by broadcast. AudioPlayNotification's receiver listens for styleChangedAction and reads
 * the style from ACTION_KEY_NOTIFICATION_STYLE. onCreate() must run before the getter or setter,
 * since both use lateinit fields.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.tagging.LogTag

@Implementation
class AudioPlayNotificationManager : IAudioPlayNotificationManager {
    companion object {
        const val ACTION_KEY_NOTIFICATION_STYLE = "ACTION_KEY_NOTIFICATION_STYLE"
        private const val KEY_NOTIFICATION_STYLE = "KEY_NOTIFICATION_STYLE"
        private val ACTION_NOTIFICATION_STYLE_CHANGED = LogTag.INSTANCE.withPrefix("ACTION_NOTIFICATION_STYLE_CHANGED")

        val styleChangedAction: String
            get() = ACTION_NOTIFICATION_STYLE_CHANGED
    }

    private lateinit var context: ModularContext
    private lateinit var sp: SharedPreferences

    override fun onCreate(context: ModularContext) {
        this.context = context
        this.sp = context.rootContext.getSharedPreferences("AudioPlayNotificationManager", Context.MODE_PRIVATE)
    }

    override fun onDestroy(context: ModularContext) {

    }

    override fun getNotificationStyle(): NotificationStyleHost.NotificationStyle {
        // The style is stored as its enum ordinal and defaults to Custom. For example, a stored 1
        // maps to System, so reordering the enum changes what saved choices mean.
        return NotificationStyleHost.NotificationStyle.values()[sp.getInt(KEY_NOTIFICATION_STYLE, NotificationStyleHost.NotificationStyle.Custom.ordinal)]
    }

    override fun setNotificationStyle(style: NotificationStyleHost.NotificationStyle) {
        // apply() writes asynchronously. The broadcast carries the enum itself as a Serializable
        // extra, so receivers need not re-read preferences.
        sp.edit().putInt(KEY_NOTIFICATION_STYLE, style.ordinal).apply()
        context.rootContext.sendBroadcast(Intent(AudioPlayNotificationManager.styleChangedAction).also {
            it.putExtra(ACTION_KEY_NOTIFICATION_STYLE, style)
        })
    }
}
