/*
 * Decides whether a playback failure may be retried, going by the root cause of the throwable. A
 * StreamException is not retryable while the network is down. With code 104003 it is counted per
 * song for the media at offset 0, and retries are allowed until that song reaches its third
 * failure. A SongTrialException is handed to SongTrialManager. Any other cause, or a
 * StreamException with another code on a working network, yields null. The per-song counts in
 * failureCounts are the only state kept between calls, and each read or write of them takes the
 * lock.
 */
package com.tencent.blackkey.backend.playback

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.media.PlayExtraInfoBackend
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.StreamException
import com.tencent.blackkey.backend.playback.trial.SongTrialException
import com.tencent.blackkey.backend.playback.trial.SongTrialManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.resolveSongId
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MediaPlayExceptionHandler : PlayExtraInfoBackend() {
    companion object {
        private const val TAG = "MOOMediaPlayManagerConfig"
    }

    private val lock = ReentrantLock()
    /**
     * Failure count per song key, read and written only under lock; an entry is removed once its
     * song is judged fatal, so a later failure starts from 1 again.
     */
    private val failureCounts = mutableMapOf<Long, Int>()

    override fun isRetryable(e: Throwable): Boolean? {
        // Matching is done on the innermost cause, so wrapped stream or trial exceptions are still
        // recognised.
        when (val exception = ThrowableUtils.getRootCause(e)) {
            is StreamException -> {
                if (!ApnManager.isNetworkAvailable()) {
                    L.w(TAG, "[isFatal] meets CantGetUrlException && isNetworkAvailable == false, return false. ")
                    return false
                }

                // remote code: no right to play the song
                if (exception.code == 104003) {
                    L.w(TAG, "[isFatal] meets CantGetUrlException && code == REMOTE_CODE_NO_RIGHT. ")
                    val mediaPlayManager =
                        BaseContext.appInstallInfo2.loadManager(IAudioMediaPlayManager::class.java)
                    // Uses the first element of getSiblingMedia(0, 1); if it returns nothing, the
                    // failure is treated as not retryable.
                    val mediaInfo = mediaPlayManager.getSiblingMedia(0, 1).getOrNull(0)
                        ?: return false
                    val songId = resolveSongId(mediaInfo) ?: return false
                    // A song with no entry counts as 1. Trace: failure one reads 1 and stores 2,
                    // failure two reads 2 and stores 3, both retryable; failure three reads 3, is
                    // fatal and clears the entry.
                    val count = lock.withLock { failureCounts[songId.key] ?: 1 }
                    val isFatal = count >= 3

                    L.e(TAG, "[isFatal] count: $count, isFatal: $isFatal, songId: $songId")
                    if (isFatal) {
                        lock.withLock { failureCounts.remove(songId.key) }
                    } else {
                        lock.withLock { failureCounts.put(songId.key, count + 1) }
                    }
                    return !isFatal
                }
            }
            is SongTrialException -> {
                // The trial manager's answer, which may itself be null, is returned unchanged.
                return BaseContext.appInstallInfo2.loadManager(SongTrialManager::class.java)
                    .handleException(exception)
            }
        }
        return null // unknown
    }
}
