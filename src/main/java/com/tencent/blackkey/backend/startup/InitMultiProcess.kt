/*
 * Supplies an init-chain step, tied to PauseEvent, that sets up inter-process communication
 * according to the current process. The main and player processes both call MusicProcess.init. The
 * main process then starts the IPC service in a bg block and registers API events. The player
 * process sets the IPC path and initializes the remote audio play manager with the last session
 * id. Other processes only log their flags.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.backend.adapters.ipc.MusicProcess
import com.tencent.blackkey.backend.api.SingletonApiEvents
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.playback.AudioPlayerHostMainProcess
import com.tencent.blackkey.graph.Step
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.setupIpcPath
import com.tencent.blackkey.utils.RxSchedulers
import com.tencent.blackkey.utils.bg
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.PauseEvent

class InitMultiProcess : IInitChainLink {

    override fun getTriggerLifecycleEvent(): LifecycleEvent {
        return PauseEvent.INSTANCE
    }

    override fun createStep(context: ModularContext): Step {
        return Step("InitIPC", {
            val isMainProcess = context.processInfo.isMainProcess
            val isPlayerProcess = context.processInfo.isPlayerProcess

            L.i(
                "Startup#InitMultiProcess",
                "[InitIPC] isMainProcess: $isMainProcess, isPlayerProcess: $isPlayerProcess"
            )

            // Both processes share this call and differ only in the isMainProcess argument.
            if (isMainProcess || isPlayerProcess) {
                MusicProcess.init(context.rootContext, isMainProcess)
            }

            if (isMainProcess) {
                bg {
                    // A failure here is logged and swallowed, so the event registration and
                    // manager lookup below still run.
                    try {
                        MusicProcess.initInMainProcess(context.rootContext, false)
                        setupIpcPath()

                        L.i(
                            "Startup#InitMultiProcess",
                            "[startIpcService] success"
                        )
                    } catch (e: Throwable) {
                        L.e(
                            "Startup#InitMultiProcess",
                            "[startIpcService] fail", e
                        )
                    }

                    SingletonApiEvents.registerAll()

                    // The returned manager is not kept here.
                    BaseContext.get().getManager(
                        AudioPlayerHostMainProcess::class.java
                    )
                }
            } else if (isPlayerProcess) {
                // This runs on the calling thread, before the remote manager is requested.
                setupIpcPath()

                // The manager arrives asynchronously, and init then runs on the background
                // scheduler.
                BaseContext.get()
                    .modularContext()
                    .getRemoteManager(IAudioMediaPlayManager::class.java)
                    .observeOn(RxSchedulers.background())
                    .map { manager: IAudioMediaPlayManager ->
                        var lastSessionId = MusicProcess.playEnv().lastSessionId
                        // Ids of 0 or below become 1: 0 and -3 both give 1, while 5 stays 5.
                        if (lastSessionId <= 0) {
                            lastSessionId = 1
                        }

                        manager.init(lastSessionId, true)
                        L.i(
                            "InitMultiProcess",
                            "[AudioMediaPlayManager.init] success, lastSessionId: " +
                                    "$lastSessionId"
                        )
                    }
                    .subscribe()
            }
        })
    }
}
