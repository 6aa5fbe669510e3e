/*
 * Loads the push entry's aps.image as a bitmap through Glide with the given request options. Once
 * the bitmap arrives, it is set as the builder's large icon and the handler shows the
 * notification. Nothing is shown until that callback runs.
 */
package com.tencent.blackkey.backend.usecases.push

import android.content.Context
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.RequestOptions
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.image.GlideProvider

internal class NotificationPushHandlerShowNotificationEntry1(
        private val handler: NotificationPushHandler,
        private val bkContext: BaseContext,
        private val pushEntry: NotificationPushHandler.PushData,
        private val requestOptions: RequestOptions,
        private val builder: NotificationCompat.Builder) : Function0<Unit> {
    override fun invoke() {
        // The cast throws ClassCastException if bkContext is not an Android Context.
        GlideProvider.loadBitmap(bkContext as Context, pushEntry.aps.image, requestOptions, { bitmap ->
            builder.setLargeIcon(bitmap)
            // This runs after setLargeIcon, so the notification that is shown carries the loaded
            // image.
            handler.showNotification(bkContext, builder, pushEntry)
        })
    }
}
