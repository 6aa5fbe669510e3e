/*
 * Declares the imported module contract that supplies the notification layer with a playback view
 * model bound to a ViewModelStoreOwner and a notification factory for a given style.
 */
package com.tencent.blackkey.frontend.usecases.media.notification;

import androidx.lifecycle.ViewModelStoreOwner;

import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.frontend.usecases.media.notification.composite.AndroidNotificationView;

@Import
public interface NotificationProvider {
    PlaybackViewModel createPlaybackViewModel(ViewModelStoreOwner lifecycleOwner);
    AndroidNotificationView.NotificationFactory createNotificationView(
            NotificationStyleHost.NotificationStyle style
    );
}
