/*
 * Holds timestamps for the phases of one network request, each pairing wall-clock time with
 * elapsed realtime, and derives durations from the elapsed values. Every field starts at the
 * shared DEFAULT_TIME, and generate() captures the current point for a phase.
 */
package com.tencent.qqmusicplayerprocess.network

import android.os.SystemClock

class RequestTimeInfo {
    /**
     * waiting -> start (发送请求到排队结束的时间)
     */
    fun waitDuration() = start.elapsed - waiting.elapsed

    /**
     * start -> end (请求耗时)
     */
    fun reqDuration() = end.elapsed - start.elapsed

    /**
     * totalStart -> totalEnd (总耗时)
     */
    fun totalDuration() = totalEnd.elapsed - totalStart.elapsed

    /**
     *  tlsStart -> tlsEnd (TLS 耗时)
     */
    fun tlsDuration() = tlsEnd.elapsed - tlsStart.elapsed

    /**
     * tcpStart -> tcpEnd (TCP 耗时)
     */
    fun tcpDuration() = tcpEnd.elapsed - tcpStart.elapsed

    /**
     * time comes from System.currentTimeMillis and elapsed from SystemClock.elapsedRealtime, and
     * only elapsed feeds the durations, so wall-clock changes do not shift them.
     */
    data class TimeInfo(@JvmField val time: Long, @JvmField val elapsed: Long)

    companion object {
        @JvmField
        val DEFAULT_TIME = TimeInfo(0, 0)

        // DEFAULT_TIME must be initialized first, the constructor reads it
        @JvmField
        val DEFAULT = RequestTimeInfo()

        @JvmStatic
        fun generate() =
            TimeInfo(System.currentTimeMillis(), SystemClock.elapsedRealtime())
    }

    /**
     * For example, waiting.elapsed 1000 and start.elapsed 1250 give a waitDuration of 250 ms. A
     * field left at DEFAULT_TIME counts as 0 in these subtractions.
     */
    @JvmField var totalStart: TimeInfo = DEFAULT_TIME
    @JvmField var waiting: TimeInfo = DEFAULT_TIME
    @JvmField var start: TimeInfo = DEFAULT_TIME
    @JvmField var end: TimeInfo = DEFAULT_TIME
    @JvmField var dnsStart: TimeInfo = DEFAULT_TIME
    @JvmField var dnsEnd: TimeInfo = DEFAULT_TIME
    @JvmField var tcpStart: TimeInfo = DEFAULT_TIME
    @JvmField var tcpEnd: TimeInfo = DEFAULT_TIME
    @JvmField var tlsStart: TimeInfo = DEFAULT_TIME
    @JvmField var tlsEnd: TimeInfo = DEFAULT_TIME
    @JvmField var sendPacketStart: TimeInfo = DEFAULT_TIME
    @JvmField var receivedAllPacketEnd: TimeInfo = DEFAULT_TIME
    @JvmField var totalEnd: TimeInfo = DEFAULT_TIME
}
