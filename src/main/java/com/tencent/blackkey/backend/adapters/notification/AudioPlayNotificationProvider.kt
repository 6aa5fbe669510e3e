/*
 * Provides the notification layer with its view builder and its playback view model. Each call to
 * createNotificationView returns a new AudioPlayNotificationBuilder, whatever the style. The view
 * model comes from a ViewModelProvider scoped to the caller's store owner.
 */
package com.tencent.blackkey.backend.adapters.notification

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationProvider
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationStyleHost
import com.tencent.blackkey.frontend.usecases.media.notification.PlaybackViewModel

@Suppress("unused")
class AudioPlayNotificationProvider : NotificationProvider {
    override fun createNotificationView(style: NotificationStyleHost.NotificationStyle): AudioPlayNotificationBuilder {
        return AudioPlayNotificationBuilder()
    }

    override fun createPlaybackViewModel(owner: ViewModelStoreOwner): PlaybackViewModel {
        // ViewModelProvider returns the same AudioPlayNotificationViewModel on repeated calls with
        // one owner, so the receiver and subscriptions in its init block are set up once per
        // owner. AndroidViewModelFactory builds it with the application taken from
        // ModularAdapters.
        return ViewModelProvider(
            owner, ViewModelProvider.AndroidViewModelFactory.getInstance(ModularAdapters.instance.application)
        ).get(AudioPlayNotificationViewModel::class.java)
    }
}
