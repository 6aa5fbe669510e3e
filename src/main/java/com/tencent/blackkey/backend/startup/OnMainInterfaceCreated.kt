/*
 * Defines an init-chain step that posts startup work, but only in the main process and only the
 * first time this instance's step runs. One preload task goes through io. Through bg it posts a
 * local audio scan followed by song matching, a play-history upload, an update auto-check and a
 * splash refresh. Each task is posted on its own, so apart from the scan-then-match order inside
 * one block, nothing here orders them against each other. getTriggerLifecycleEvent binds the step
 * to StopEvent.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.database.MOODatabase
import com.tencent.blackkey.backend.frameworks.filescanner.AudioLocalFileScanner
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.match.MatchManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.crypto.PayEncrypt
import com.tencent.blackkey.backend.local.scan.AudioScan
import com.tencent.blackkey.backend.mediastore.storage.StorageUtils
import com.tencent.blackkey.backend.update.UpdateManager
import com.tencent.blackkey.backend.webview.TbsSdkPreload
import com.tencent.blackkey.graph.Step
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.splash.SplashManager
import com.tencent.blackkey.utils.OldVersionDatabaseMergeUtil
import com.tencent.blackkey.utils.bg
import com.tencent.blackkey.utils.io
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.StopEvent

class OnMainInterfaceCreated : IInitChainLink {
    /**
     * Set to true before any task is posted, so a second run of the step on the same instance only
     * logs a warning and posts nothing.
     */
    var hasInitialized = false

    override fun createStep(context: ModularContext): Step {
        return Step("OnMainInterfaceCreated", {
            if (context.processInfo.isMainProcess) {
                if (hasInitialized) {
                    L.w(TAG, "[createStep] hasInitialized == true, skip. ")
                } else {
                    hasInitialized = true

                    io({
                        TbsSdkPreload.preload { }
                    }, 3_000)

                    // Scan local audio files, then match the local songs.
                    bg({
                        // scanner holds the value returned by execute() on the configured scanner,
                        // not the object built by apply, and that result is what scanIn receives.
                        val scanner = AudioLocalFileScanner.with(context.rootContext).apply {
                            // Each volume path from StorageUtils becomes a root directory with its
                            // trailing slash removed.
                            setRootDirectories(StorageUtils.getVolumePaths(BaseContext.get()).map {
                                StorageUtils.removeTrailingSlash(it)
                            })
                            // The set holds only the seven extensions after mapping through
                            // getPayEncryptFileExtension. The plain names are not added, and any
                            // that map to the same value collapse into one entry.
                            val formats = mutableSetOf<String>().apply {
                                addAll(setOf(
                                    "mp3",
                                    "m4a",
                                    "flac",
                                    "wav",
                                    "ape",
                                    "ogg",
                                    "wma"
                                ).map { ext ->
                                    PayEncrypt.getPayEncryptFileExtension(ext)
                                })
                            }
                            setCustomMediaInfoExtractor(AudioScan())
                            setCustomSupportFormats(formats)
                            setScanDataBase(MOODatabase.scanHistoryDatabase)
                        }.execute()
                        // scanIn runs before songs() is read on the next line, so the list handed
                        // to matchSongs already reflects this scan.
                        BaseContext.get().getManager(LocalSongManager::class.java).scanIn(scanner)
                        BaseContext.get().getManager(MatchManager::class.java).matchSongs(
                                BaseContext.get().getManager(LocalSongManager::class.java).songs(),
                                false,
                                true)
                    }, 5_000)

                    bg({
                        OldVersionDatabaseMergeUtil.uploadPlayHistory()
                    })

                    bg({
                        BaseContext.get().getManager(UpdateManager::class.java).autoCheck()
                    })

                    bg({
                        BaseContext.get().getManager(SplashManager::class.java).update()
                    }, 10_000)
                }
            }
        })
    }

    /**
     * The step is attached to StopEvent, not to a creation event.
     */
    override fun getTriggerLifecycleEvent(): LifecycleEvent = StopEvent.INSTANCE

    companion object {
        const val TAG = "OnMainInterfaceCreated"
    }
}
