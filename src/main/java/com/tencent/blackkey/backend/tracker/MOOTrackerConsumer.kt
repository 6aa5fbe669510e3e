/*
 * Turns a tracker event into a flat string map, serializes it to JSON and enqueues it on its own
 * StatisticsManager. flush and sendNow pass straight through to that manager.
 */
package com.tencent.blackkey.backend.tracker

import android.content.Context

import com.tencent.blackkey.backend.frameworks.statistics.IStatisticsManagerConfig
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsManager
import com.tencent.blackkey.backend.frameworks.statistics.consumer.IConsumer
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L

class MOOTrackerConsumer(context: Context, config: IStatisticsManagerConfig) : IConsumer {

    private val statisticsManager: StatisticsManager = StatisticsManager(context, config)

    override fun flush() {
        statisticsManager.flush()
    }

    override fun report(context: Context, event: ITracker.Event, succeed: Boolean, now: Boolean) {
        val reportData = mutableMapOf<String, String>()
        // data goes in first and extra second, so a key in extra overrides the same key in data.
        event.data?.let { reportData.putAll(it) }
        reportData.putAll(event.extra)

        if (reportData.containsKey("_key")) {
            // Only logged; the "_key" entry is overwritten below.
            L.w("MOOTrackerConsumer", "primary key conflict!")
        }

        // "_key" always ends up as the event id. "_opertime" is whole seconds, e.g. 12345 ms gives
        // "12".
        reportData["_key"] = event.id
        reportData["_opertime"] = (System.currentTimeMillis() / 1000).toString()

        // On a serialization error the event is logged and dropped without being enqueued.
        val json = try {
            GsonHelper.toJson(reportData)
        } catch (e: Throwable) {
            L.e("BkTracker", e, "failed to parse reportData")
            return
        }

        // getReportToDebug returns false, so the immediate flag equals now.
        statisticsManager.enqueue(json, now || getReportToDebug(context))
    }

    private fun getReportToDebug(context: Context): Boolean = false

    override fun sendNow() {
        statisticsManager.sendNow()
    }
}
