/*
 * Collects playback statistics for one MV play and writes them into a PlayerInfoCollector. Callers
 * update the public flags and timestamps as playback moves on. recordSecondBufferCount reads those
 * flags to decide whether a rebuffer counts. report copies out the rebuffer count, the prepare
 * duration and a buffer-type bucket taken from cachePercentage. Both public methods are
 * synchronized on the instance, so counting and reporting do not interleave.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.player.PlayerInfoCollector
import com.tencent.qqmusiccommon.util.NetworkConnectTest
import kotlin.math.max

class MVStatVars {

    /**
     * Changed only inside recordSecondBufferCount under the instance lock, and it never drops
     * below zero.
     */
    private var secondBufferCount = 0

    /**
     * report treats only 0 and 100 specially, so any other value counts as a partial buffer,
     * including values outside 0..100.
     */
    var cachePercentage = 0

    var prepareStartTime = 0L

    var prepareEndTime = 0L

    var protecting = false

    var videoRendered = false

    var audioRendered = false

    var surfaceSeekingProtect = false

    /**
     * MV 二次缓冲是否需要记录
     * 网络不可用、protecting、视频或音频未渲染、surfaceSeekingProtect 或 checkInvalid 为 BUFFERING_START_INVALID 时不记录
     */
    private fun needRecordSecondBuffer(checkInvalid: Int): Boolean {
        // The network check runs on every call, so the decision and the log line reflect the state
        // at the moment of the rebuffer.
        val isNetworkAvailable = ApnManager.isNetworkAvailable()
        val ret = (isNetworkAvailable
            && !protecting
            && videoRendered
            && audioRendered
            && !surfaceSeekingProtect
            && checkInvalid != BUFFERING_START_INVALID)
        L.i(TAG, "[needRecordSecondBuffer]: " +
            "ret:" + ret +
            ",isNetworkAvailable:" + isNetworkAvailable +
            ",!protecting:" + !protecting +
            ",videoRendered:" + videoRendered +
            ",audioRendered:" + audioRendered +
            ",!surfaceSeekingProtect:" + !surfaceSeekingProtect +
            ",checkInvalid:" + checkInvalid)
        return ret
    }

    @Synchronized
    fun recordSecondBufferCount(bufferType: Int, checkInvalid: Int) {
        if (!needRecordSecondBuffer(checkInvalid)) return
        secondBufferCount++
        val isNetworkReallyAvailable = NetworkConnectTest.test().success()
        if (!isNetworkReallyAvailable && secondBufferCount > 0) {
            secondBufferCount--
        }
    }

    @Synchronized
    fun report(collector: PlayerInfoCollector) {
        collector.putInt(PlayStatConstants.secondBuffer, secondBufferCount)
        // Clamped at zero so an unset or earlier end time reports 0. For example, start 1500 and
        // end 0 give 0, not -1500.
        collector.putLong(PlayStatConstants.prepareTime, max(0L, prepareEndTime - prepareStartTime))

        // For example, 0 maps to NONE, 100 to TOTAL, and 37 or 120 to PART.
        val ret = when (cachePercentage) {
            0 -> PlayStatConstants.BufferType.NONE
            100 -> PlayStatConstants.BufferType.TOTAL
            else -> PlayStatConstants.BufferType.PART
        }

        collector.putInt(PlayStatConstants.bufferType, ret.stateValue)
    }

    companion object {
        private const val TAG = "MVStatVars"
        /**
         * The checkInvalid value that tells recordSecondBufferCount to skip the rebuffer.
         */
        private const val BUFFERING_START_INVALID = 1
    }
}
