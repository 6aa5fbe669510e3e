/*
 * Config contract, marked @Import, that supplies the platform notification implementation for a
 * given style and the notification view model bound to a ViewModelStoreOwner.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

import androidx.lifecycle.ViewModelStoreOwner

import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.frontend.usecases.media.notification.composite.AndroidNotificationView

@Import
interface IAudioNotificationConfig {
    fun createAndroidNotificationView(style: NotificationStyleHost.NotificationStyle): AndroidNotificationView.NotificationImpl

    fun createViewModel(viewModelStoreOwner: ViewModelStoreOwner): IAudioPlayNotificationViewModel
}
