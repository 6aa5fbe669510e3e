/*
 * Runs the play-side Android service. On creation it asks the media config whether it may start at
 * all. If so, it sets up the IPC toolbox, starts loading extra info, starts the session, route and
 * focus managers, and then calls the config and every injected MediaServiceInitiator. The started
 * flag records that this setup finished, so onDestroy only tears things down after a full start.
 * onStartCommand can move the service to the foreground for media-button intents and passes each
 * non-null intent to the session controller.
 */
package com.tencent.blackkey.backend.adapters.ipc

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import com.tencent.blackkey.backend.frameworks.media.MediaLifecycleObserver
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.audio.MediaServiceInitiator
import com.tencent.blackkey.backend.frameworks.media.audio.controller.MediaSessionController
import com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.AudioFocusEventHandler
import com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.BecomingNoisyHandler
import com.tencent.blackkey.backend.frameworks.media.bluetooth.AudioRouteManager
import com.tencent.blackkey.backend.frameworks.media.extra.AudioPlayExtraInfoManager
import com.tencent.blackkey.backend.frameworks.media.extra.AudioSessionExtraInfoManager
import com.tencent.blackkey.backend.frameworks.media.extra.RadioSessionExtraInfoManager
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.resource.media.R
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC
import com.tencent.qqmusic.module.ipcframework.toolbox.IPCService
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import java.io.File
import java.util.concurrent.Callable

class MusicIPCService : IPCService() {

    /**
     * Supplies the foreground notification: startMediaForeground gets one from the service field
     * of the MusicIPCProvider config and passes the channel id, which is empty below Android O.
     */
    interface NotificationFactory {
        fun createNotification(service: Service, channelId: String): Notification
    }

    /**
     * Holds the three extra-info load subscriptions so that onDestroy can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Assigned only after couldStart is true; onDestroy reads it only when started is true, so an
     * early stop never touches it uninitialized.
     */
    private lateinit var mediaStateSynchronizer: MediaStateSynchronizer

    private val notificationId = R.id.notification_media_play

    /**
     * Set at the very end of a complete onCreate; it gates all teardown in onDestroy.
     */
    private var started = false

    override fun onCreate() {
        L.verbose(TAG, "[onCreate] enter")

        val context = findModularContext()
        // The config decides whether the service may start before super.onCreate runs.
        val couldStart = findModularContext().getConfig(IMediaServiceConfig::class.java).beforePlayServiceCreate(context)

        super.onCreate()

        // stopSelf here leads to onDestroy with started still false, so that method returns early.
        if (!couldStart) {
            //direct stop.
            L.verbose(TAG, "[onCreate] could not start. stop now.")
            stopSelf()
            return
        }

        //开始启动
        L.verbose(TAG, "[onCreate] starting...")

        mediaStateSynchronizer = MediaStateSynchronizer(findModularContext())
        // Registered here and removed again in onDestroy.
        MusicProcess.addConnectListener(mediaStateSynchronizer)

        // Builds a path under the system data directory that ends with a separator; for example, a
        // data directory of /data gives /data/ipc/.
        val ipcPath = Environment.getDataDirectory().toString() + File.separator + "ipc" + File.separator
        IPC.get().setIPCPath(ipcPath)
            .setMethodProvider(MusicProcess.getPlayProcessMethods())
            .setLogPrinter(IPCLogPrinter())
            .setConnectListener(MusicProcess.connectListener)

        // With no scheduler given, each Single runs its callable on the calling thread when
        // subscribed, so each loadExtraInfoAsync call starts right here.
        disposables.add(Single.fromCallable(Callable {
            context.createManager(AudioPlayExtraInfoManager::class.java).loadExtraInfoAsync()
        }).subscribe())

        disposables.add(Single.fromCallable(Callable {
            context.createManager(RadioSessionExtraInfoManager::class.java).loadExtraInfoAsync()
        }).subscribe())

        disposables.add(Single.fromCallable(Callable {
            context.createManager(AudioSessionExtraInfoManager::class.java).loadExtraInfoAsync()
        }).subscribe())

        context.createManager(MediaSessionController::class.java).start()
        context.createManager(AudioRouteManager::class.java).start()
        context.createManager(AudioFocusEventHandler::class.java).start()
        // This handler is only created, not started; onDestroy removes it instead of stopping it.
        context.createManager(BecomingNoisyHandler::class.java)

        val mediaPlayerRuntime = findModularContext().getConfig(IMediaServiceConfig::class.java)
        mediaPlayerRuntime.afterPlayServiceCreate(context, this)

        // Two passes: every initiator receives onInjected with this service before any
        // afterPlayServiceCreate hook runs.
        val initiators = ensureInjectProvider().getInjector(MediaServiceInitiator::class.java)
        for (initiator in initiators) {
            (initiator as IInjectMulti).onInjected(this)
        }
        for (initiator in initiators) {
            initiator.afterPlayServiceCreate(context, this)
        }

        // Dispatched last, after all managers and initiators are set up.
        context.lifecycle.dispatch(MediaLifecycleObserver.instance)

        started = true

        L.verbose(TAG, "[onCreate] done")
    }

    override fun onDestroy() {
        // Runs before the started check, so the base service is destroyed even after an early
        // stop.
        super.onDestroy()

        if (!started) {
            return
        }

        MusicProcess.removeConnectListener(mediaStateSynchronizer)

        disposables.dispose()

        val context = findModularContext()

        context.createManager(MediaSessionController::class.java).stop()
        context.createManager(AudioRouteManager::class.java).stop()
        context.createManager(AudioFocusEventHandler::class.java).stop()
        context.removeManager(BecomingNoisyHandler::class.java)

        // Initiators are injected with this service again before their destroy hook, the same way
        // as in onCreate.
        val initiators = ensureInjectProvider().getInjector(MediaServiceInitiator::class.java)
        for (initiator in initiators) {
            (initiator as IInjectMulti).onInjected(this)
        }
        for (initiator in initiators) {
            initiator.onPlayServiceDestroy(context)
        }

        // The config's destroy hook runs after every initiator has been told.
        findModularContext()
            .getConfig(IMediaServiceConfig::class.java)
            .onPlayServiceDestroy(findModularContext())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A media-button intent may need the service brought up in the foreground; any exception
        // from that is swallowed, and the intent is still handled below.
        if (intent != null &&
                Intent.ACTION_MEDIA_BUTTON == intent.action) {
            //来自media button, 有可能需要拉起
            try {
                startMediaForeground()
            } catch (ignore: Exception) {
            }
        }

        // A restarted service gets a null intent: there is nothing to handle then.
        intent?.let { findModularContext().createManager(MediaSessionController::class.java).handleIntentOnStart(it) }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startMediaForeground() {
        val context = findModularContext()

        // NotificationChannel exists only from Android O, so older versions pass an empty channel
        // id.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2()
        } else {
            ""
        }
        val notification = context.getConfig(MusicIPCProvider::class.java)
                .service
                .createNotification(this, channelId)
        startForeground(notificationId, notification)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel2(): String {
        val context = findModularContext()
        // Creating a channel that already exists with this id is accepted by NotificationManager,
        // so this can run on every media-button start.
        val channel = NotificationChannel(CHANNEL_MEDIA_PLAY,
                "播放控制", NotificationManager.IMPORTANCE_LOW)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val manager = context.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        return CHANNEL_MEDIA_PLAY
    }

    private companion object {
        const val TAG = "MusicIPCService"
        const val CHANNEL_MEDIA_PLAY = "media_play"
    }
}
