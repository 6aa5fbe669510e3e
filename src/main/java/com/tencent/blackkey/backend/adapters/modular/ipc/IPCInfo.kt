/*
 * Declares the main and player process names and one InterProcessInfo that groups the audio play
 * manager interface and implementation with those names, a proxy class and a connector class.
 */
package com.tencent.blackkey.backend.adapters.modular.ipc

import com.tencent.blackkey.backend.adapters.ipc.AudioMediaPlayManagerProxy
import com.tencent.blackkey.backend.adapters.managers.AudioPlayServiceConnector
import com.tencent.blackkey.backend.frameworks.media.audio.AudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.InterProcessInfo

val NAME_MAIN_PROCESS = "com.tencent.blackkey"
/**
 * The player name is the main name plus a ":player" suffix, which is the Android form for a
 * sub-process of the same app.
 */
val NAME_PLAY_PROCESS = "com.tencent.blackkey:player"

val AudioPlayServiceIPCInfo = InterProcessInfo(
    IAudioMediaPlayManager::class,
    NAME_PLAY_PROCESS,
    AudioMediaPlayManager::class,
    NAME_MAIN_PROCESS,
    AudioMediaPlayManagerProxy::class,
    AudioPlayServiceConnector::class
)
