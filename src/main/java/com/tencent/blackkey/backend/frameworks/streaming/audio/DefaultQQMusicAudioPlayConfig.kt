/*
 * Supplies the default audio-streaming settings: a first-piece cache handler built for each play
 * request, three internal storage areas, a fixed default cache size and a download check. Each
 * storage getter calls context.storage.create in INNER mode with its own name, so the full cache,
 * first piece and buffer go to separately named areas.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import com.tencent.blackkey.backend.frameworks.streaming.audio.components.IFirstPieceCacheHandler
import com.tencent.blackkey.backend.frameworks.streaming.audio.handlers.FirstPieceCacheHandler
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.component.storage.StoreMode
import com.tencent.blackkey.media.player.PlayArgs

@Implementation
open class DefaultQQMusicAudioPlayConfig : IQQMusicAudioPlayConfig {
    /**
     * A new FirstPieceCacheHandler is built from the context and play arguments on each call, so
     * this default never returns null although the interface allows it.
     */
    override fun createFirstPieceHandler(context: ModularContext, playArgs: PlayArgs): IFirstPieceCacheHandler? = FirstPieceCacheHandler(context, playArgs)
    override fun getAudioCacheStorage(context: ModularContext): Storage = context.storage.create(StoreMode.INNER, "audio_cache")
    override fun getAudioFirstPieceStorage(context: ModularContext): Storage = context.storage.create(StoreMode.INNER, "audio_first_piece")
    override fun getBufferStorage(context: ModularContext): Storage = context.storage.create(StoreMode.INNER, "audio_buffer")
    /**
     * Always 60, whatever the context.
     */
    override fun getDefaultCacheSize(context: ModularContext) = 60
    /**
     * Ignores the path and reports every file as a download.
     */
    override fun isDownloadFile(path: String) = true
}
