/*
 * Sorts a failure into a statistics report by matching the cause from ExceptionUtils.getCause
 * against known types, which picks an Errors category. A detail code is packed into one Long with
 * combine. Most network-side exceptions share the NETWORK category and differ only in the low
 * word, while HTTP and download failures also put their result state in the high word. Any type
 * that does not match falls back to OTHER with code 0.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.statistics

import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants.Errors
import com.tencent.blackkey.backend.frameworks.streaming.audio.upstream.DownloadServiceLoader
import com.tencent.blackkey.backend.frameworks.streaming.audio.url.CantGetUrlException
import com.tencent.blackkey.common.utils.ExceptionUtils
import com.tencent.blackkey.media.player.exceptions.HttpReadException
import com.tencent.blackkey.media.download.error.StorageFullException
import com.tencent.blackkey.media.player.exceptions.StreamSourceException
import com.tencent.qqmusic.mediaplayer.upstream.SinkWriteException

object ErrorStatistics {
    data class ReportCode(val error: Int, val errorCode: Long)

    fun getErrorReport(e: Throwable): ReportCode {
        val throwable = ExceptionUtils.getCause(e)
        /**
         * Branches are tested from top to bottom, so if one listed type extends another, only the
         * first match applies.
         */
        return when (throwable) {
            is NoNetworkException -> {
                ReportCode(
                        Errors.NETWORK.statValue,
                        combine(0, 7)
                )
            }
            is SinkWriteException -> {
                ReportCode(
                        Errors.NETWORK.statValue,
                        combine(0, 3)
                )
            }
            is HttpReadException -> {
                val statusCode = throwable.resultState
                ReportCode(
                        Errors.NETWORK.statValue,
                        combine(statusCode, 4)
                )
            }
            is StorageFullException -> {
                ReportCode(
                        Errors.NETWORK.statValue,
                        combine(0, 2)
                )
            }
            is DownloadServiceLoader.DownloadException -> {
                ReportCode(
                        Errors.NETWORK.statValue,
                        combine(throwable.resultState, 6)
                )
            }
            is CantGetUrlException -> {
                ReportCode(
                        Errors.VKEY.statValue,
                        combine(0, throwable.code)
                )
            }
            is StreamSourceException -> {
                ReportCode(
                        Errors.BLOCK.statValue,
                        combine(0, 5)
                )
            }
            else -> {
                ReportCode(
                        Errors.OTHER.statValue,
                        combine(0, 0)
                )
            }
        }
    }

    /**
     * Puts high in the upper 32 bits and masks low into the lower 32, so combine(404, 4) is 404 *
     * 2^32 + 4, and a negative low cannot spill its sign into the upper half.
     */
    private fun combine(high: Int, low: Int) =
            high.toLong() shl 32 or
                    (low.toLong() and 0xffffffffL)
}
