/*
 * Turns a playback failure into a ReportCode for play statistics. The AudioBackend service gets
 * the first chance through mapError. Only when that returns null is the throwable unwrapped to its
 * root cause and matched by type. Each match pairs a PlayStatConstants error category with a
 * 64-bit code: the low half names the failure kind, and the high half carries an extra value such
 * as a result state.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.report

import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend
import com.tencent.blackkey.backend.frameworks.streaming.audio.upstream.DownloadServiceLoader
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.StreamException
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.blackkey.media.download.error.DownloadException
import com.tencent.blackkey.media.download.error.HttpReadException
import com.tencent.blackkey.media.download.error.StorageFullException
import com.tencent.qqmusic.mediaplayer.upstream.SinkWriteException

object ErrorCodeMapper {
    fun fromThrowable(throwable: Throwable): ReportCode {
        // 高 32 位为附加码，低 32 位为错误码
        fun packErrorCode(high: Int, low: Int): Long {
            // The low value is masked to 32 bits so that a negative Int does not sign-extend over
            // the high half; for example, high 2 and low -1 give 0x2FFFFFFFF rather than -1.
            return (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFFL)
        }

        val mapError = BaseContext.instance().getService(AudioBackend::class.java).mapError(throwable)
        if (mapError != null) {
            return mapError
        }
        val rootCause = ThrowableUtils.getRootCause(throwable)
        // Branches are tested in order, so the first type that matches wins. A root cause that
        // matches none is reported as OTHER with code 0.
        return when (rootCause) {
            is NetworkException -> ReportCode(PlayStatConstants.Errors.NETWORK.statValue, packErrorCode(0, 7)) // 无网络
            is SinkWriteException -> ReportCode(PlayStatConstants.Errors.NETWORK.statValue, packErrorCode(0, 3))
            is HttpReadException -> ReportCode(PlayStatConstants.Errors.NETWORK.statValue, packErrorCode(rootCause.resultState, 4))
            is StorageFullException -> ReportCode(PlayStatConstants.Errors.NETWORK.statValue, packErrorCode(0, 2))
            is DownloadServiceLoader.DownloadException -> ReportCode(PlayStatConstants.Errors.NETWORK.statValue, packErrorCode(rootCause.resultState, 6))
            is StreamException -> ReportCode(PlayStatConstants.Errors.VKEY.statValue, packErrorCode(0, rootCause.code))
            is DownloadException -> ReportCode(PlayStatConstants.Errors.BLOCK.statValue, packErrorCode(0, 5))
            else -> ReportCode(PlayStatConstants.Errors.OTHER.statValue, packErrorCode(0, 0))
        }
    }

    /**
     * error holds the stat category value, and errorCode holds the packed pair built by
     * packErrorCode.
     */
    data class ReportCode(val error: Int, val errorCode: Long)
}
