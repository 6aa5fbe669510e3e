/*
 * Declares the settings the audio-streaming code reads: where cached audio, first pieces and
 * buffers are stored, how the first-piece handler is made, a default cache size and a per-path
 * download check. The @Import annotation names DefaultQQMusicAudioPlayConfig as its defaultImpl.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import com.tencent.blackkey.backend.frameworks.streaming.audio.components.IFirstPieceCacheHandler
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.media.player.PlayArgs

@Import(defaultImpl = DefaultQQMusicAudioPlayConfig::class)
interface IQQMusicAudioPlayConfig {
    fun getAudioFirstPieceStorage(context: ModularContext): Storage
    fun getAudioCacheStorage(context: ModularContext): Storage
    fun getBufferStorage(context: ModularContext): Storage
    /**
     * The return type is nullable, so callers must handle a null handler.
     */
    fun createFirstPieceHandler(context: ModularContext, playArgs: PlayArgs): IFirstPieceCacheHandler?
    fun getDefaultCacheSize(context: ModularContext): Int
    /**
     * The default implementation returns true for every path.
     */
    fun isDownloadFile(path: String): Boolean
}
