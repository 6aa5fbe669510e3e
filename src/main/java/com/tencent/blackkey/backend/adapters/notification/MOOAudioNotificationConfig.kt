/*
 * Supplies the parts the audio notification needs. The view model comes from ViewModelProvider, so
 * an owner that already holds an AudioPlayNotificationViewModel gets that same instance back. Each
 * request for a notification view gets a fresh SystemNotification.
 */
package com.tencent.blackkey.backend.adapters.notification

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.usecases.media.notification.IAudioNotificationConfig
import com.tencent.blackkey.frontend.usecases.media.notification.IAudioPlayNotification
import com.tencent.blackkey.frontend.usecases.media.notification.IAudioPlayNotificationViewModel

class MOOAudioNotificationConfig : IAudioNotificationConfig {

    override fun createViewModel(viewModelStoreOwner: ViewModelStoreOwner): IAudioPlayNotificationViewModel {
        return ViewModelProvider(
            viewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseContext.get().rootContext)
        ).get(AudioPlayNotificationViewModel::class.java)
    }

    /**
     * The requested style is ignored, and every style gets the same system-notification
     * implementation.
     */
    override fun createAndroidNotificationView(style: IAudioPlayNotification.NotificationStyle): SystemNotification {
        return SystemNotification()
    }
}
