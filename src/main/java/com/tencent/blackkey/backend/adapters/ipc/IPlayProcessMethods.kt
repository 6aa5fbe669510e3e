package com.tencent.blackkey.backend.adapters.ipc

import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.NotProguard
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationStyleHost

/**
 * What the play process offers the main process over IPC (MusicProcess.playEnv): the audio
 * manager, the notification style, and the network restriction, CDN and event calls below.
 */
@NotProguard
interface IPlayProcessMethods : IAudioMediaPlayManager, NotificationStyleHost {
    fun clearMediaPlayRestrict()

    fun getCdn(): String

    fun onMainProcessEvent(clazz: Class<out IManager>, event: Any, id: String)

    fun setMediaPlayRestrict(howLong: Long)
}
