/*
 * Audio play config for trial playback. It hands media opening to SongTrialManager, synchronously
 * for openMediaUri and asynchronously for openUri, and maps errors through PlaybackErrorMapper.
 */
package com.tencent.blackkey.backend.adapters.playback

import android.net.Uri
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.download.DownloadFrameworkConfig
import com.tencent.blackkey.backend.frameworks.streaming.audio.DefaultAudioPlayConfig
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.ErrorCodeMapper.ReportCode
import com.tencent.blackkey.backend.playback.trial.SongTrialManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.media.download.PlayArgs
import com.tencent.blackkey.migration.isStreamable
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.QualityLevel

class TrialStreamingSource : DefaultAudioPlayConfig() {
    override fun openMediaUri(id: Uri, args: PlayArgs, extraArgs: StreamingExtraArgs) {
        // The trailing true is passed only here; openUri calls asyncBlock without it.
        BaseContext.getInstance().getManager(SongTrialManager::class.java).syncBlock(id, args, extraArgs, true)
    }

    override fun openUri(id: Uri, args: PlayArgs, extraArgs: StreamingExtraArgs) {
        BaseContext.getInstance().getManager(SongTrialManager::class.java).asyncBlock(id, args, extraArgs)
    }

    /**
     * This is a substring match against the download manager's path, so any file path containing
     * that directory counts as local.
     */
    override fun isLocalFile(file: String): Boolean =
        file.contains(
            ModularAdapters.getInstance().getConfig(DownloadFrameworkConfig::class.java)
                .getDownloadManager(ModularAdapters.getInstance()).getPath()
        )

    /**
     * The result is whatever SongTrialManager reports for forcing the remote source, whatever q
     * is.
     */
    override fun canPlay(songHandle: SongHandle, q: QualityLevel): Boolean =
        BaseContext.getInstance().getManager(SongTrialManager::class.java).shouldForceUseRemoteSource(songHandle)

    override fun getFilePath(songHandle: SongHandle, q: QualityLevel): String {
        // Streamable handles get a path ending in "/moo_trial_v1"; any other handle gets no usable
        // path.
        return if (isStreamable(songHandle)) {
            "${""}/moo_trial_v1"
        } else {
            ""
        }
    }

    override fun mapError(error: Throwable): ReportCode? = PlaybackErrorMapper.INSTANCE.mapError(error)
}
