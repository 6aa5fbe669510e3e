/*
 * Records timing marks for one network request as pairs of wall-clock and boot-relative times, and
 * derives phase durations from the boot-relative half. Marks default to ZERO, so a duration whose
 * end mark was never set comes out negative: totalDuration with requestStart.elapsed 5000 and no
 * responseEnd gives -5000.
 */
package com.tencent.qqmusicplayerprocess.network

import android.os.SystemClock

class NetworkTimeRecorder {

    companion object {

        @JvmField
        val ZERO = TimeInfo(0, 0)
        @JvmField
        val INSTANCE = NetworkTimeRecorder()

        @JvmStatic
        fun now(): TimeInfo {
            val currentTime = System.currentTimeMillis()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            return TimeInfo(currentTime, elapsedRealtime)
        }
    }

    data class TimeInfo(@JvmField val time: Long, @JvmField val elapsed: Long)


    @JvmField
    var requestStart = ZERO
    @JvmField
    var connectStart = ZERO
    @JvmField
    var sendStart = ZERO
    @JvmField
    var sendEnd = ZERO
    @JvmField
    var bodyStart = ZERO
    @JvmField
    var cacheStart: TimeInfo? = null
    @JvmField
    var readStart = ZERO
    @JvmField
    var readEnd = ZERO
    @JvmField
    var parseStart = ZERO
    @JvmField
    var parseEnd = ZERO

    @JvmField
    var ioMark = ZERO
    @JvmField
    var lastMark: TimeInfo? = null
    @JvmField
    var responseEnd = ZERO

    fun sendDuration() = sendEnd.elapsed - sendStart.elapsed

    /**
     * 读取时长
     */
    fun readDuration() = readEnd.elapsed - readStart.elapsed

    /**
     * 解析时长
     */
    fun parseDuration() = parseEnd.elapsed - parseStart.elapsed

    fun totalDuration():Long = responseEnd.elapsed - requestStart.elapsed

    /**
     * The connect phase ends where sending starts.
     */
    fun connectDuration() = sendStart.elapsed - connectStart.elapsed


}
