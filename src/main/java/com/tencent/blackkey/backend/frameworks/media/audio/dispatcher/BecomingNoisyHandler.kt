/*
 * Pauses playback when Android broadcasts ACTION_AUDIO_BECOMING_NOISY. The receiver is registered
 * with the application in onCreate and unregistered in onDestroy. On each broadcast it finds the
 * audio play manager through the receiving context and sends PlaybackControlRequest(2).
 */
package com.tencent.blackkey.backend.frameworks.media.audio.dispatcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.tencent.blackkey.backend.frameworks.media.IMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logging.Logger
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import dordara.paradox.data.entity.PlayMediaInfo

/**
 * 耳机插拔事件处理器
 */
class BecomingNoisyHandler : IManager {
    private val TAG = "BecomingNoisyHandler"

    //插拔耳机广播接收者，实现暂停
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // The first item of getSiblingMedia(0, 1) is read only for the log line. Any
                // exception from the lookup or the request is logged and swallowed, so the
                // broadcast callback does not throw.
                val mediaPlayManager: IMediaPlayManager = context.findModularContext().createManager(IAudioMediaPlayManager::class.java)
                val current: PlayMediaInfo? = mediaPlayManager.getSiblingMedia(0, 1).firstOrNull()
                Logger.verbose(TAG, "receive: $intent. current media: $current")
                mediaPlayManager.mediaRequest(PlaybackControlRequest(2))
            } catch (e: Exception) {
                Logger.error(TAG, e, "failed to handle ACTION_AUDIO_BECOMING_NOISY")
            }
        }
    }

    override fun onCreate(context: ModularContext) {
        context.application.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
    }

    override fun onDestroy(context: ModularContext) {
        // Must pass the same receiver object that was registered in onCreate.
        context.application.unregisterReceiver(receiver)
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }
}
