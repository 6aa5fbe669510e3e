/*
 * Implements the play process's IPC method set. Kotlin delegation forwards the
 * IAudioMediaPlayManager and NotificationStyleHost members to the constructor arguments. The
 * restrict, CDN and event methods look up their manager from the modular context on each call. At
 * construction it subscribes to play-state changes and tells the IPC layer that the MEDIA_DURATION
 * cache changed for states 0, 1 and 4.
 */
package com.tencent.blackkey.backend.adapters.ipc

import android.content.Context
import com.tencent.blackkey.apn.restrict.INetworkRestrict
import com.tencent.blackkey.apn.restrict.RestrictScene
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.event.MediaPlayStateEvent
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.NotProguard
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationStyleHost
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC

@NotProguard
class PlayProcessMethods(private val context: Context,
        private val audioMediaPlayManager: IAudioMediaPlayManager,
        private val audioPlayNotification: NotificationStyleHost) :
        IPlayProcessMethods, IAudioMediaPlayManager by audioMediaPlayManager, NotificationStyleHost by audioPlayNotification {

    init {
        // The empty second lambda is the error consumer, so a stream error ends the subscription
        // without being rethrown.
        audioMediaPlayManager.eventDispatcher.playStateChanged().subscribe({ event: MediaPlayStateEvent ->
            if (event.playState == 4 || event.playState == 0 || event.playState == 1) {
                // For example, a change to state 1 marks MEDIA_DURATION as changed, while state 2
                // or 3 does not.
                IPC.get().notifyCacheChange("MEDIA_DURATION")
            }
        }) {

        }
    }

    override fun clearMediaPlayRestrict() {
        context.findModularContext().createManager(INetworkRestrict::class.java).clearRestrict(RestrictScene.MediaPlay)
    }

    override fun getCdn(): String {
        val cdnManager = context.findModularContext().createManager(ICdnManager::class.java)
        return cdnManager.cdn
    }

    /**
     * Passes the event, its manager class and its id unchanged to EventInterProcessSync.
     */
    override fun onMainProcessEvent(clazz: Class<out IManager>, event: Any, id: String) {
        context.findModularContext().createManager(EventInterProcessSync::class.java)
                .handleEvent(clazz, event, id)
    }

    /**
     * howLong is handed unchanged to setRestrict for the MediaPlay scene; clearMediaPlayRestrict
     * removes it again.
     */
    override fun setMediaPlayRestrict(howLong: Long) {
        context.findModularContext().createManager(INetworkRestrict::class.java).setRestrict(RestrictScene.MediaPlay, howLong)
    }
}
