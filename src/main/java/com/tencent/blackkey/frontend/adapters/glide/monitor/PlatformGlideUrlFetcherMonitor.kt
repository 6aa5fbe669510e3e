/*
 * Tracks the time and size of image URL fetches and sends one ImageLoad statistics event for each
 * finished fetch. start puts a Report keyed by URL into a concurrent map, and setSourceLength
 * updates it. finish or finishWithError removes the Report, stamps the elapsed time, turns the
 * error into a numeric code and sends the event through the statistics of the modular context
 * found from context. A 404 for a given URL is sent only the first time; later 404s for that URL
 * are dropped.
 */
package com.tencent.blackkey.frontend.adapters.glide.monitor

import android.content.Context
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.weak
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.adapters.glide.http.InvalidContentTypeException
import com.tencent.blackkey.frontend.adapters.glide.http.IoWrapperException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLException

object PlatformGlideUrlFetcherMonitor {
    /**
     * Read on each report; when it is null, no event is sent, but the log lines are still written.
     */
    var context: Context? by weak()

    /**
     * Entries are only ever added in this object, so once a URL has sent a 404 its later 404s are
     * never sent.
     */
    private val notFoundUrls = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * timeCost stays 0 until stop runs. For example, start at 1000 ms and stop at 1350 ms give a
     * timeCost of 350.
     */
    data class Report(val url: String, private val startTime: Long, var timeCost: Long, var sourceLength: Int) {
        fun stop() {
            timeCost = System.currentTimeMillis() - startTime
        }

        // report calls stop on this copy, so the Report object taken from the map keeps its old
        // timeCost.
        fun snapshot(): Report = Report(url, startTime, timeCost, sourceLength)
    }

    private val reports = ConcurrentHashMap<String, Report>()

    fun start(url: String) {
        // A second start for the same URL replaces the earlier Report and restarts its clock.
        reports[url] = Report(url, System.currentTimeMillis(), 0, 0)
    }

    fun finish(url: String) {
        report(null, url)
    }

    fun setSourceLength(url: String, length: Int) {
        // Does nothing when start was never called for this URL or the URL has already been
        // finished.
        reports[url]?.apply {
            sourceLength = length
        }
    }

    fun finishWithError(url: String, e: Throwable?) {
        report(e, url)
    }

    fun onError(url: String, e: Throwable?) {

    }

    /**
     * Cases are tested in order, so subclasses must stay above IOException. A
     * SocketTimeoutException gives -7 rather than -6 because it matches first. HttpException
     * returns its HTTP status, such as 404. The codes -8, -4, -6 and -1 turn into -2 when no
     * network is available.
     */
    private fun errorCode(e: Throwable?): Int {
        return when {
            e == null -> 0
            e is IoWrapperException -> codeOrNoNetwork(-8)
            e is HttpException -> e.statusCode
            e is SocketTimeoutException -> -7
            e is InvalidContentTypeException -> -3
            e is UnknownHostException -> codeOrNoNetwork(-4)
            e is SSLException -> -5
            e is IOException -> codeOrNoNetwork(-6)
            // An empty root-cause list passes null, which yields 0, the same code as success.
            e is GlideException -> errorCode(e.rootCauses.firstOrNull()) // GlideException 从 Cause 里提取。
            else -> codeOrNoNetwork(-1)
        }
    }

    private fun codeOrNoNetwork(originCode: Int): Int {
        return if (!ApnManager.isNetworkAvailable()) -2 else originCode
    }

    private fun report(e: Throwable?, url: String) {
        // Removing the entry first means each start is reported at most once; a second finish for
        // the URL only logs an error.
        val report = reports.remove(url)?.snapshot() ?: run {
            L.error("PlatformGlideUrlFetcherMonitor", "can't find report for key: $url")
            return
        }

        report.stop()

        val code = errorCode(e)

        if (e == null) {
            L.info("PlatformGlideUrlFetcherMonitor", "GlideDone. report: $report")
        } else {
            L.error("PlatformGlideUrlFetcherMonitor", e, "GlideError. code: $code, report: $report")
        }

        // 404 的话多加点门槛
        if (code == 404 && notFoundUrls.contains(url)) {
            return
        }

        // For example, timeCost 350, sourceLength 0 (when setSourceLength never ran) and code 0 on
        // success produce cost "350", length "0" and error "0".
        context?.findModularContext()?.statistics?.onEvent(ImageLoadEvent(report.timeCost, report.sourceLength.toLong(), code))

        if (code == 404) {
            notFoundUrls.add(report.url)
        }
    }

    /**
     * Carries only the three numbers, as strings, in data. critical and afterUid are always false,
     * and extra starts empty.
     */
    class ImageLoadEvent(cost: Long, length: Long, error: Int) : Statistics.Event {
        @Suppress("PrivatePropertyName")
        override val category = Statistics.EventCategory.Other
        @Suppress("PrivatePropertyName")
        private val eventId = "ImageLoad"

        override val id: String
            get() = eventId
        override val critical: Boolean
            get() = false
        override val afterUid: Boolean
            get() = false
        override val data: Map<String, String> = mapOf(
                "cost" to cost.toString(),
                "length" to length.toString(),
                "error" to error.toString()
        )
        override val extra: MutableMap<String, String> = mutableMapOf()
    }
}
