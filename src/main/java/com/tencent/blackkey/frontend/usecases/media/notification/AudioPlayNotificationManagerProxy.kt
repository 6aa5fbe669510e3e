/*
 * Implements the style manager by forwarding style reads, writes and lifecycle events to the
 * IPlayProcessMethods object returned by MusicProcess.playEnv(). That object is fetched once, when
 * the proxy is built, and onCreate and onDestroy do nothing. The Keep annotations stop ProGuard
 * from removing or renaming the class and its members.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

import com.tencent.blackkey.backend.adapters.ipc.IPlayProcessMethods
import com.tencent.blackkey.backend.adapters.ipc.MusicProcess
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import proguard.annotation.Keep
import proguard.annotation.KeepClassMembers

@Keep
@KeepClassMembers
class AudioPlayNotificationManagerProxy : IAudioPlayNotificationManager {
    private val delegate: IPlayProcessMethods = MusicProcess.playEnv()

    override fun getNotificationStyle(): NotificationStyleHost.NotificationStyle {
        return delegate.getNotificationStyle()
    }

    override fun onCreate(context: ModularContext) {}

    override fun onDestroy(context: ModularContext) {}

    override fun onLifeCycle(event: LifecycleEvent) {
        delegate.onLifeCycle(event)
    }

    override fun setNotificationStyle(style: NotificationStyleHost.NotificationStyle) {
        delegate.setNotificationStyle(style)
    }
}
