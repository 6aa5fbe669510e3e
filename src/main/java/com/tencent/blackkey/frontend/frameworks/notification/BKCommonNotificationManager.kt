package com.tencent.blackkey.frontend.frameworks.notification

/**
 * The app's common notification channel: the one its pushes are shown on (the push config's
 * channel id), which the push settings check and the system settings page open.
 */
object BKCommonNotificationManager {

    private const val CHANNEL_ID = "push_notification"

    @JvmStatic
    fun channelId(): String = CHANNEL_ID
}
