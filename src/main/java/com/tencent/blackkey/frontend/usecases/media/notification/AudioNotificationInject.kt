/*
 * Keeps one audio play notification per play-service lifetime. The first afterPlayServiceCreate
 * builds and starts it, and a repeated call only logs a warning. onPlayServiceDestroy destroys it
 * and clears the slot, so the next service creation builds a fresh one.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

import android.app.Service
import android.content.Context
import com.tencent.blackkey.backend.frameworks.media.audio.MediaServiceInitiator
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class AudioNotificationInject : MediaServiceInitiator {
    companion object {
        /**
         * Stored in the companion, so every instance of this class shares the single notification.
         */
        private var notification: AudioPlayNotification? = null
    }

    override fun onInjected(context: Context) {

    }

    override fun afterPlayServiceCreate(modularContext: ModularContext, service: Service) {
        if (notification == null) {
            notification = AudioPlayNotification(modularContext, service)
            notification?.start()
        } else {
            L.warn("AudioNotificationInject", "[afterPlayServiceCreate] duplicate entry. ")
        }
    }

    override fun onPlayServiceDestroy(modularContext: ModularContext) {
        notification?.destroy()
        notification = null
    }
}
