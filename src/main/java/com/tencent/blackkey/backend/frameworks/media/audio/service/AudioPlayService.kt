/*
 * Android service that sets up the audio playback stack. On creation it first checks the media
 * runtime and stops itself if the check fails. Otherwise it starts the session, audio route and
 * audio focus managers, and passes itself to the MediaPlayerConfig manager. It then passes itself
 * to each injected MediaServiceInitiator and dispatches the media lifecycle observer. On destroy
 * it notifies the initiators first and the config manager last, the reverse of the creation order.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.tencent.blackkey.backend.frameworks.media.MediaLifecycleObserver
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.audio.MediaServiceInitiator
import com.tencent.blackkey.backend.frameworks.media.audio.controller.MediaSessionController
import com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.AudioFocusEventHandler
import com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.BecomingNoisyHandler
import com.tencent.blackkey.backend.frameworks.media.bluetooth.AudioRouteManager
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider

@Suppress("PrivatePropertyName")
class AudioPlayService : Service() {
    /**
     * Assigned only after onCreate passes the runtime check, so onDestroy has to test
     * isInitialized before touching it.
     */
    private lateinit var initiators: List<MediaServiceInitiator>

    override fun onBind(intent: Intent): IBinder? {
        // A bound client gets a bare Binder with no methods; the service does its work in onCreate
        // and onDestroy rather than through binding.
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()

        val context = findModularContext()
        val player = context.getManager(MediaPlayerConfig::class.java)
        // On failure the service stops before any manager or initiator is set up, which leaves
        // initiators unassigned.
        if (!player.checkRuntime(context)) {
            L.error(TAG, "[onCreate] could not start. stop now.")
            stopSelf()
            return
        }

        L.info(TAG, "onCreate")

        // The managers are created and started before the config hook and the initiators run.
        findModularContext().createManager(MediaSessionController::class.java).start()
        findModularContext().createManager(AudioRouteManager::class.java).start()
        findModularContext().createManager(AudioFocusEventHandler::class.java).start()
        findModularContext().createManager(BecomingNoisyHandler::class.java)
        context.getManager(MediaPlayerConfig::class.java).afterPlayServiceCreate(context, this)

        // find the initiators.
        initiators = ensureInjectProvider(this).getInjector(MediaServiceInitiator::class.java).onEach {
            (it as IInjectMulti).onInjected(this)
        }

        // start all the initiators.
        initiators.forEach {
            // Runs only after onInjected has been called on every initiator. Each injected
            // initiator must also implement IInjectMulti, or the cast above throws.
            it.afterPlayServiceCreate(context, this)
        }

        // setup lifecycle.
        context.lifecycle.dispatch(MediaLifecycleObserver.instance)
    }

    override fun onDestroy() {
        L.info(TAG, "onDestroy")
        if (::initiators.isInitialized) {
            initiators.forEach {
                it.onPlayServiceDestroy(findModularContext())
            }
        }
        // The config manager is told after the initiators, the reverse of the order used in
        // onCreate.
        findModularContext().getManager(MediaPlayerConfig::class.java).onPlayServiceDestroy(findModularContext())
        super.onDestroy()
    }

    companion object {
        private const val TAG = "AudioPlayService"
    }
}
