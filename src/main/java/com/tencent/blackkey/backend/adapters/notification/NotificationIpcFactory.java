/*
 * Supplies the notification IPC service; each getService call builds a new
 * LoadingNotificationFactory, so callers never share one instance.
 */
package com.tencent.blackkey.backend.adapters.notification;

import com.tencent.blackkey.backend.adapters.ipc.MusicIPCProvider;
import com.tencent.blackkey.backend.adapters.ipc.MusicIPCService;

public final class NotificationIpcFactory implements MusicIPCProvider {

    @Override
    public MusicIPCService.NotificationFactory getService() {
        return new LoadingNotificationFactory();
    }
}
