/*
 * Defines the "InitIPC" startup step, which runs on the pause lifecycle event and sets up
 * inter-process communication for the main and player processes. Both processes initialize
 * MusicProcess. The main process then finishes IPC setup, the event registry and the audio player
 * host on a background thread. The player process sets up the IPC path at once and initializes the
 * remote audio play manager with the last session id. Other processes only log.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.backend.adapters.ipc.MusicProcess
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.playback.AudioPlayerHostMainProcess
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.EventHandlerRegistry
import com.tencent.blackkey.graph.Step
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.BackgroundScheduler
import com.tencent.blackkey.migration.setupIpcPath
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.PauseEvent
import io.reactivex.functions.Function

class InitIpcChainLink : IInitChainLink {
    override fun createStep(modularContext: ModularContext): Step {
        return Step("InitIPC", InitIpcStepAction(modularContext))
    }

    override fun getTriggerLifecycleEvent(): LifecycleEvent {
        return PauseEvent.INSTANCE
    }

    private class InitIpcStepAction(private val modularContext: ModularContext) : () -> Unit {
        override fun invoke() {
            val isMainProcess = modularContext.processInfo.isMainProcess
            val playerProcess = modularContext.processInfo.isPlayerProcess
            L.debug(TAG, "[InitIPC] isMainProcess: $isMainProcess, isPlayerProcess: $playerProcess")

            if (isMainProcess || playerProcess) {
                // Init IPC module.
                MusicProcess.init(modularContext.application, isMainProcess)
            }
            if (isMainProcess) {
                // The whole block runs off the calling thread, so the step returns before this
                // setup finishes.
                AsyncRunner.runOnBackground {
                    try {
                        MusicProcess.initInMainProcess(modularContext.application, false)
                        setupIpcPath()
                        L.debug(TAG, "[startIpcService] success")
                    } catch (e: Throwable) {
                        L.error(TAG, "[startIpcService] fail", e)
                    }

                    // Runs even when the IPC setup above throws, because the catch only logs the
                    // error.
                    EventHandlerRegistry.initialize()
                    BaseContext.current().loadManager(AudioPlayerHostMainProcess::class.java)
                }
            } else if (playerProcess) {
                // In the player process, setupIpcPath runs synchronously inside the step, before
                // the remote manager is requested.
                setupIpcPath()

                // Switches to the background scheduler, so the manager's init runs there and not
                // on the thread that emits the manager.
                findModularContext(BaseContext.current().application)
                    .createRemoteManager(IAudioMediaPlayManager::class.java)
                    .observeOn(BackgroundScheduler.getScheduler())
                    .map(AudioInitConsumer)
                    .subscribe()
            }
        }

        private object AudioInitConsumer : Function<IAudioMediaPlayManager, Unit> {
            private fun initAudioManager(t: IAudioMediaPlayManager) {
                var lastSessionId = MusicProcess.getPlayProcessMethods().lastSessionId
                // Session ids at or below zero become 1, so a stored 0 or -3 starts the manager
                // with 1, while positive ids pass through unchanged.
                if (lastSessionId <= 0) {
                    lastSessionId = 1
                }
                t.init(lastSessionId, true)
                L.debug("InitMultiProcess", "[AudioMediaPlayManager.init] success, lastSessionId: $lastSessionId")
            }

            override fun apply(t: IAudioMediaPlayManager) {
                initAudioManager(t)
            }
        }
    }

    companion object {
        private const val TAG = "Startup#InitMultiProcess"
    }
}
