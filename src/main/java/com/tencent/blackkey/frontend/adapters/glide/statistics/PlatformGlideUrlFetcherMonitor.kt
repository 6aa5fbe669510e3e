/*
 * Collects timing and size for each image URL and sends one tracker event for each finished load.
 * onUrlLoadStarted stores a Report keyed by URL, and onUrlConnectSucceed fills in its content
 * length. onUrlReadSucceed or onUrlReadError then seal a copy with the elapsed time and send it
 * with a code derived from the exception. The collections are concurrent or synchronized, so the
 * callbacks can arrive from different threads.
 */
package com.tencent.blackkey.frontend.adapters.glide.statistics

import android.content.Context
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.utils.weak
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.adapters.glide.http.InvalidContentTypeException
import com.tencent.blackkey.frontend.adapters.glide.http.IoWrapperException as GlideHttpReadException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLException

object PlatformGlideUrlFetcherMonitor {

    private const val TAG = "PlatformGlideUrlFetcherMonitor"

    /**
     * Holds URLs that have already sent a 404 event. It is never cleared, so later 404s for those
     * URLs are only logged.
     */
    private val ignoreUrlMap = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * When this is null, report still logs but sends no event.
     */
    var context by weak<Context?>()

    fun onUrlConnectSucceed(url: String, contentLength: Int) {
        // If no Report exists for the URL, the length is dropped. Otherwise it stays 0 unless this
        // is called.
        reportMap[url]?.sourceLength = contentLength
    }

    fun onUrlConnectError(url: String, e: Throwable) {
    }

    private val reportMap = ConcurrentHashMap<String, Report>()
    fun onUrlLoadStarted(url: String) {
        // A second start for the same URL replaces the earlier Report and restarts its clock.
        reportMap[url] = Report(
                url, System.currentTimeMillis(), 0, 0
        )
    }

    fun onUrlReadSucceed(url: String) {
        report(null, url)
    }

    fun onUrlReadError(url: String, e: Throwable?) {
        report(e, url)
    }

    // HTTP failures report their status code; other failures map to negative codes.
    private fun getStatisticsCode(e: Throwable?): Int = when (e) {
        // Subclasses must come before IOException, because SocketTimeoutException,
        // UnknownHostException and SSLException are all IOExceptions. A GlideException is
        // unwrapped to its first root cause, so a wrapped timeout gives -7. With no root causes it
        // gives 0, the same as success.
        null -> 0
        is GlideHttpReadException -> checkConnectivity(-8)
        is HttpException -> e.statusCode
        is SocketTimeoutException -> -7
        is InvalidContentTypeException -> -3
        is UnknownHostException -> checkConnectivity(-4)
        is SSLException -> -5
        is IOException -> checkConnectivity(-6)
        is GlideException -> getStatisticsCode(e.rootCauses.firstOrNull())
        else -> checkConnectivity(-1)
    }

    /**
     * An UnknownHostException while offline reports -2 instead of -4.
     */
    private fun checkConnectivity(code: Int) = if (!ApnManager.isNetworkAvailable()) -2 else code

    private fun report(e: Throwable?, key: String) {
        // The Report is copied before sealing, so the stored entry keeps its start time and a zero
        // timeCost.
        val report = reportMap[key]?.duplicate().also {
            it?.seal()
        }

        if (report == null) {
            L.w(TAG, "can't find report for key: $key")
            return
        }
        val code = getStatisticsCode(e)

        if (e == null) {
            L.d(TAG, "GlideDone. report: $report")
        } else {
            L.w(TAG, e, "GlideError. code: $code, report: $report")
        }

        if (code == 404 && key in ignoreUrlMap) {
            return
        }

        context?.modularContext()?.tracker?.apply {
            // complete report.
            ImageLoadReport(
                    report.timeCost,
                    report.sourceLength.toLong(),
                    code
            ).run {
                // Inside run, this is the event, so the tracker has to be named through
                // this@apply.
                this@apply.onEvent(this)
            }
        }

        if (code == 404) {
            // The URL is added after sending, so the first 404 for it is still tracked.
            ignoreUrlMap += report.url
        }
    }

    data class Report(
            val url: String,
            val startTime: Long,
            var timeCost: Long,
            var sourceLength: Int
    ) {
        fun duplicate() = Report(url, startTime, timeCost, sourceLength)
        fun seal() {
            // For example, started at 1000 and sealed at 1350 gives a timeCost of 350.
            timeCost = System.currentTimeMillis() - startTime
        }
    }

    /**
     * All values are stored as strings. A success with no known length gives cost=350, length=0,
     * error=0.
     */
    class ImageLoadReport(cost: Long, length: Long, errorCode: Int) : ITracker.Event {
        override val id: String = "ImageLoad"
        override val type: ITracker.EventType = ITracker.EventType.Other
        override val critical: Boolean = false
        override val afterUid: Boolean = false
        override val data: Map<String, String>? = mapOf(
                "cost" to cost.toString(),
                "length" to length.toString(),
                "error" to errorCode.toString()
        )
        override val extra: Map<String, String> = mutableMapOf()
    }
}
