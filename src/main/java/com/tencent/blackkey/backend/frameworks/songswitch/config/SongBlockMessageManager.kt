/*
 * Chooses the message to show for a song action, preferring a configured alert window's
 * description and otherwise a block message. onCreate builds the alert repository and
 * BlockConfigManager and starts both loads. The alert load is asynchronous, so lookups made before
 * it completes find no window and fall back to the block message.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.tencent.blackkey.backend.frameworks.streaming.audio.file.BkcFileNames
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.category.Categorized
import com.tencent.blackkey.category.SongAction
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.QualityLevel
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.StopEvent

@LifecycleDependency(event = StopEvent::class)
class SongBlockMessageManager : IManager {
    private lateinit var alertConfig: AlertConfigRepository
    private lateinit var blockConfig: BlockConfigManager

    override fun onCreate(context: ModularContext) {
        alertConfig = AlertConfigRepository(context)
        blockConfig = BlockConfigManager(context)
        init()
    }

    override fun onDestroy(context: ModularContext) {

    }

    fun getAlertWindow(
        songInfo: SongHandle,
        categorized: Categorized,
        quality: QualityLevel = QualityLevel.NULL,
        isBkc: Boolean
    ): AlertWindow? {
        // The song's order value serves as the song id in the alert key.
        return alertConfig.findWindow(songInfo.order, categorized, quality, isBkc)
    }

    fun getBlockMessage(blockId: Int, categorized: Categorized = Categorized.none): String {
        // A missing block message becomes an empty string; categorized is not used here.
        return blockConfig.getBlockMessage(blockId) ?: ""
    }

    fun getAny(songInfo: SongHandle, categorized: Categorized, quality: QualityLevel = QualityLevel.NULL): String {
        // Playing a local BKC file looks up the pay-cache alert instead of the per-quality one
        val isBkc =
            categorized.category == SongAction.Play && songInfo.localPath.isNotEmpty() && BkcFileNames.hasBkcExtension(songInfo.localPath)
        getAlertWindow(songInfo, categorized, quality, isBkc)?.let {
            it.desc?.let {
                if (it.isNotBlank()) {
                    return it
                }
            }
        }

        // No usable alert text, fall back to the block message
        return getBlockMessage(songInfo.bitRate, categorized)
    }

    fun init() {
        alertConfig.refresh()
        blockConfig.loadBlocks()
    }

}
