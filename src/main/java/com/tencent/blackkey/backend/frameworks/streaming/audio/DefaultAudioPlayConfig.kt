/*
 * Supplies the default AudioBackend. Three methods return named directories in inner storage.
 * createAudioPlayer builds a FirstPieceCacheHandler unless the URI forces a remote source. cacheTo
 * shows a toast in debug builds only. The remaining methods return fixed values or do nothing.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import android.net.Uri
import android.os.Handler
import android.widget.Toast
import com.tencent.blackkey.backend.frameworks.media.info.MediaInfoKey
import com.tencent.blackkey.backend.frameworks.streaming.audio.datasource.CacheInfoProvider
import com.tencent.blackkey.backend.frameworks.streaming.audio.stream.FirstPieceCacheHandler
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.ErrorCodeMapper.ReportCode
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.download.PlayArgs
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.QualityLevel
import java.io.File

/**
 * Open, so a subclass can replace any of these fixed answers.
 */
@Implementation
open class DefaultAudioPlayConfig : AudioBackend {
    override fun resolveQuality(runtime: ModularContext): StorageDir {
        return runtime.storage.createStorage(StorageType.INNER, "audio_cache")
    }

    override fun getStreamInfo(runtime: ModularContext): StorageDir {
        return runtime.storage.createStorage(StorageType.INNER, "audio_first_piece")
    }

    override fun getDecodeInfo(runtime: ModularContext): StorageDir {
        return runtime.storage.createStorage(StorageType.INNER, "audio_buffer")
    }

    override fun createAudioPlayer(
        runtime: ModularContext,
        args: PlayArgs
    ): CacheInfoProvider? {
        // The result is true only when the query parameter equals exactly "true"; a null uri gives
        // false, and runCatching turns the exception getQueryParameter throws for a
        // non-hierarchical URI into false.
        val forcePlayCloud = kotlin.runCatching {
            args.uri?.getQueryParameter(MediaInfoKey.forceUseRemoteSource.name) == "true"
        }.getOrDefault(false)

        if (forcePlayCloud) {
            L.error("DefaultQQMusicAudioPlayConfig", "[createFirstPieceHandler] forceUseRemoteSource == true, skip. ")
            // Returning null leaves this play without a CacheInfoProvider.
            return null
        }

        // Every call that gets this far builds a new handler bound to these args.
        return FirstPieceCacheHandler(runtime, args)
    }

    override fun cacheTo(runtime: ModularContext, file: File) {
        // Release builds do nothing; in debug, runCatching keeps a Handler() failure on a thread
        // without a Looper from escaping, and the toast is posted to that thread's queue.
        if (runtime.env.debug) {
            runCatching {
                Handler().post {
                    Toast.makeText(runtime.application, "切换到系统播放", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Null for any throwable, so this default chooses no report code.
     */
    override fun mapError(e: Throwable): ReportCode? {
        return null
    }

    /**
     * The same constant for every runtime.
     */
    override fun getBitrate(runtime: ModularContext): Int {
        return 60
    }

    override fun openUri(uri: Uri, args: PlayArgs, extra: StreamingExtraArgs) {
        // do nothing
    }

    /**
     * False for every handle and quality.
     */
    override fun canPlay(handle: SongHandle, quality: QualityLevel): Boolean {
        return false
    }

    /**
     * True for any path, including one that does not exist.
     */
    override fun isLocalFile(path: String): Boolean {
        return true
    }

    override fun getFilePath(handle: SongHandle, quality: QualityLevel): String {
        return ""
    }

    override fun openMediaUri(uri: Uri, args: PlayArgs, extra: StreamingExtraArgs) {
        // do nothing
    }
}
